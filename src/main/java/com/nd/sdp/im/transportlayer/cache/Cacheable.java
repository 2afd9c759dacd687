package com.nd.sdp.im.transportlayer.cache;

/** A packet that is kept in the packet cache until the server answers it; getType tells the kinds apart. */
public interface Cacheable {
    int getType();

    void saveToCache();
}
