/*
 * Checks time windows whose end is inclusive, so start 1000 plus length 500 still passes at 1500.
 */
package com.nd.android.component.mafnet.cache;

public class CacheExpiry {
    public static boolean isWithin(long endTime, long verifyTime) {
        return verifyTime <= endTime;
    }

    public static boolean isWithin(long startTime, int validLength, long verifyTime) {
        return isWithin(startTime + validLength, verifyTime);
    }
}
