/*
 * Keeps CacheEntry objects in memory, keyed by request URL string. Every instance shares one
 * static ConcurrentHashMap. isValid checks the entry's start time plus its valid length against
 * the current clock.
 */
package com.nd.android.component.mafnet.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheStore<T> {
    /**
     * ConcurrentHashMap rejects null keys and values. put skips a null entry, but a null purl
     * throws NullPointerException in each method here.
     */
    private static Map<String, CacheEntry> cacheMap = new ConcurrentHashMap();

    public void remove(String purl){
        try{
            cacheMap.remove(purl);
        }catch(UnsupportedOperationException e){
            e.printStackTrace();
        }
    }

    public CacheEntry<T> get(String purl) {
        return cacheMap != null && cacheMap.containsKey(purl)?cacheMap.get(purl):null;
    }

    public void put(String purl, CacheEntry<T> t) {
        if(t != null) {
            cacheMap.put(purl, t);
        }

    }

    public boolean contains(String purl) {
        return cacheMap == null?false:cacheMap.containsKey(purl);
    }

    public boolean isValid(String purl) {
        boolean valid;
        if(cacheMap == null) {
            valid = false;
        } else {
            CacheEntry<T> cacheInfo = this.get(purl);
            valid = CacheExpiry.isWithin(cacheInfo.getStartTime(), cacheInfo.getValidLength(), System.currentTimeMillis());
        }

        return valid;
    }
}
