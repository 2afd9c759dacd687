package com.nd.sdp.im.transportlayer.cache;

public interface Cacheable {
}
