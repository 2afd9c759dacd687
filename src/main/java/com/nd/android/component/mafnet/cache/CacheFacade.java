/*
 * Offers static calls over CacheStore. Each call builds a new CacheStore, but every instance
 * shares one static map, so entries persist from call to call. getCache returns null when the key
 * is absent, and putCache ignores a null entry.
 */
package com.nd.android.component.mafnet.cache;

public class CacheFacade {
    public static boolean isCached(String purl) {
        CacheStore store = new CacheStore();
        return store.contains(purl);
    }

    public static boolean isCacheValid(String purl) {
        CacheStore store = new CacheStore();
        return store.isValid(purl);
    }

    public static <T> CacheEntry<T> getCache(String purl) {
        CacheEntry<T> entry = null;
        CacheStore<T> store = new CacheStore();
        if(store.contains(purl)) {
            entry = store.get(purl);
        }

        return entry;
    }

    public static <T> void putCache(String purl, CacheEntry<T> t) {
        if(t != null) {
            CacheStore<T> store = new CacheStore();
            store.put(purl, t);
        }

    }

    public static void removeCache(String purl){
        CacheStore store = new CacheStore();
        store.remove(purl);
    }
}
