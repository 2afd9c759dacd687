/*
 * Holds one cached result together with its start time and valid length; CacheStore.isValid adds
 * the two and compares the sum with System.currentTimeMillis.
 */
package com.nd.android.component.mafnet.cache;

public class CacheEntry<T> {
    private int validLength;
    private long startTime;
    private T result;

    public CacheEntry(int validLength, long startTime, T result) {
        this.validLength = validLength;
        this.startTime = startTime;
        this.result = result;
    }

    public int getValidLength() {
        return this.validLength;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public T getResult() {
        return this.result;
    }
}
