/*
 * Writes a throwable's message to the logger under the IMError tag and swallows any exception the
 * logging raises.
 */
package com.nd.module_im.common.utils;

import com.nd.smartcan.commons.util.logger.Logger;

public final class ErrorLogUtils {
    public static void logError(Throwable pThrowable) {
        try {
            Logger.e("IMError", pThrowable.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
