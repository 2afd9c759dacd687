package com.nd.module_im.common.utils;

import android.os.SystemClock;
import android.support.v4.util.LruCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Simple LruCache supporting expiring keys.
 */
public class ExpiringLruCache<K, V> {
    /**
     * Holds each key's expiry deadline (put time plus expireTime), not the time it was put.
     */
    private final Map<K, Long> insertTimes;
    private final long expireTime;
    private final LruCache<K, V> cache;

    /**
     * Constructs an ExpiringLruCache instance.
     * @param maxSize The size of the internal cache.
     * @param expireTime The expiration time (in ms)
     */
    public ExpiringLruCache(int maxSize, long expireTime) {
        this.expireTime = expireTime;
        this.insertTimes = new HashMap<>(maxSize);
        this.cache = new SizedLruCache(maxSize);
    }

    /**
     * Gets an item from the cache. If it's expired, it returns null.
     *
     * @param key The key of the item to be fetched.
     * @return The item, or null if it's not in the cache or has expired.
     */
    public synchronized V get(K key) {
        V value = cache.get(key);

        // Expiry is checked only here, on read. A key with no stored deadline reads as 0 and
        // counts as expired.
        if (value != null && currentTime() >= getInsertTime(key)) {
            remove(key);
            value = null;
        }

        return value;
    }

    /**
     * Puts an item into the cache.
     * @param key The key of the item to be put.
     * @param value The value of the item to be put.
     * @return The old value of the item.
     */
    public synchronized V put(K key, V value) {
        V oldValue = cache.put(key, value);
        // Must come after cache.put, because replacing an entry fires entryRemoved, which deletes
        // this key's deadline.
        insertTimes.put(key, currentTime() + expireTime);
        return oldValue;
    }

    long currentTime() {
        // Monotonic clock, so wall-clock changes cannot expire or revive entries.
        return SystemClock.elapsedRealtime();
    }

    long getInsertTime(K key) {
        Long time = insertTimes.get(key);
        return time == null ? 0 : time;
    }

    void removeInsertTime(K key) {
        insertTimes.remove(key);
    }

    /**
     * @see LruCache#remove(Object)
     */
    public synchronized V remove(K key) {
        return cache.remove(key);
    }

    /**
     * @see LruCache#snapshot()
     */
    public Map<K, V> snapshot() {
        return cache.snapshot();
    }

    /**
     * @see LruCache#evictAll()
     */
    public synchronized void evictAll() {
        cache.evictAll();
    }

    /**
     * @see LruCache#sizeOf(Object, Object)
     */
    protected int entrySize(K key, V value) {
        // Each entry weighs 1, so maxSize is an entry count.
        return 1;
    }

    private class SizedLruCache extends LruCache<K, V> {

        public SizedLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
            removeInsertTime(key);
        }

        @Override
        protected int sizeOf(K key, V value) {
            return entrySize(key, value);
        }
    }
}
