/*
 * Hands out increasing int sequence numbers starting at 2, atomically across threads through one
 * shared AtomicInteger.
 */
package com.nd.sdp.im.transportlayer.Utils;

import java.util.concurrent.atomic.AtomicInteger;

public final class SequenceGenerator {
    private static final AtomicInteger counter = new AtomicInteger(2);

    public static int next() {
        return counter.getAndIncrement();
    }
}
