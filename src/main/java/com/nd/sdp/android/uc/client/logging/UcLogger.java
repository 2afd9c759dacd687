/*
 * Logs only the throwable's message at error level under the tag UcClient, without a stack trace.
 */
package com.nd.sdp.android.uc.client.logging;

import com.nd.smartcan.commons.util.logger.Logger;

public class UcLogger {
    private static final String TAG = "UcClient";

    public static void logError(Throwable throwable) {
        Logger.e(TAG, throwable.getMessage());
    }
}
