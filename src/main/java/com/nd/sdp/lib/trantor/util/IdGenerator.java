package com.nd.sdp.lib.trantor.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A thread-safe generator for integral type IDs.
 */
public final class IdGenerator {
    /**
     * Starts at 1, so the first id handed out is 1, then 2, 3, and so on.
     */
    private static final AtomicLong sequence = new AtomicLong(1);

    /**
     * Requests a brand new value. The original value is incremented inside in a thread-safe way.
     *
     * @return a brand new id
     */
    public static long nextId() {
        // Atomic, so concurrent callers never receive the same value.
        return sequence.getAndIncrement();
    }
}
