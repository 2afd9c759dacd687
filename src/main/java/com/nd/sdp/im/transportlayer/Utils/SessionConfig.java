package com.nd.sdp.im.transportlayer.Utils;

public interface SessionConfig {
}
