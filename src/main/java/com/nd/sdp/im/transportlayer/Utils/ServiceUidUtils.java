/*
 * Maps a uid to a service uid by returning its input unchanged.
 */
package com.nd.sdp.im.transportlayer.Utils;

public final class ServiceUidUtils {
    public static String toServiceUid(String originalUid) {
        return originalUid;
    }
}
