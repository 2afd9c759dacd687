/*
 * Turns a Throwable into display text using the application context, falling back to a given
 * string resource.
 */
package com.nd.module_im.group.error;

import android.support.annotation.StringRes;

import com.nd.module_im.im.util.ErrorMessageUtils;
import com.nd.smartcan.appfactory.AppFactory;

public final class ErrorMessageUtil {

    public static String getErrorMessage(Throwable throwable, @StringRes int defaultMessageId) {
        String message = ErrorMessageUtils.getErrorMessage(AppFactory.instance().getApplicationContext(), throwable);

        // A null result means no text could be derived from the throwable, so the default resource
        // string is used instead.
        if (message == null) {
            message = AppFactory.instance().getApplicationContext().getString(defaultMessageId);
        }

        return message;
    }
}
