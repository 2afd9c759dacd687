package com.nd.module_im.im.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.UnknownHostException;

/**
 * 错误消息处理
 */
public final class ErrorMessageUtils {

    /**
     * 获取错误消息
     * @param context 上下文对象
     * @param e DaoException 实例
     * @return 错误消息
     */
    public static String getErrorMessage(final Context context, final DaoException e) {
        // Extra error info from the server takes priority. The status-code text is used only when
        // that info yields nothing.
        String msg = getExtraErrorMessage(context, e.getExtraErrorInfo());
        try {
            // If reading the status throws, the failure is logged and the extra message, possibly
            // null, is returned.
            int errorCode = e.getStatus().getCode();
            if (TextUtils.isEmpty(msg)) {
                msg = getNetworkErrorMessage(context, errorCode);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.e(ErrorMessageUtils.class, "get error fail");
        }

        return msg;
    }

    /**
     * 获取错误消息
     * @param context 上下文对象
     * @param e ResourceException 实例
     * @return 错误消息
     */
    public static String getErrorMessage(final Context context, final ResourceException e) {
        String msg = getExtraErrorMessage(context, e.getExtraErrorInfo());
        try {
            int errorCode = e.getStatus().getCode();
            if (TextUtils.isEmpty(msg)) {
                msg = getNetworkErrorMessage(context, errorCode);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.e(ErrorMessageUtils.class, "get error fail");
        }

        return msg;
    }

    /**
     * 获取错误消息
     * @param context 上下文
     * @param e Throwable
     * @return 错误消息
     */

    public static String getErrorMessage(final Context context, final Throwable e) {
        // A null throwable gives null. Other types fall back to getMessage(), which may also be
        // null.
        String msg;
        if (e != null) {
            if (e instanceof DaoException) {
                msg = getErrorMessage(context, (DaoException) e);
            } else if (e instanceof ResourceException) {
                msg = getErrorMessage(context, (ResourceException) e);
            } else if(e instanceof UnknownHostException) {
                msg = context.getString(R.string.im_chat_network_unavailable);
            } else {
                msg = e.getMessage();
            }
        } else {
            msg = null;
        }
        return msg;
    }

    private static String getExtraErrorMessage(final Context context, final ExtraErrorInfo errorInfo) {
        String extraMessage = null;
        if (errorInfo != null) {
            if (!TextUtils.isEmpty(errorInfo.getCode())) {
                // A local string resource for the code wins over the server's own message. The
                // server message is used only when no resource exists.
                extraMessage = getErrorMessageByCode(context, errorInfo.getCode());
                if (TextUtils.isEmpty(extraMessage)) {
                    extraMessage = errorInfo.getMessage();
                }
            }
        }
        return extraMessage;
    }

    private static String getErrorMessageByCode(final Context context, final String errorCode) {
        // A server code becomes a resource name by replacing "/" with "_". For example,
        // "IM/NOT_FOUND" is looked up as string "IM_NOT_FOUND" in the app package.
        String localCode = errorCode.replace("/", "_");
        int id = getStringResourceId(context, localCode);
        String errorMessage = null;
        // getIdentifier returns 0 when no such resource exists, which leaves the message null.
        if (id > 0) {
            errorMessage = context.getString(id);
        }
        return errorMessage;
    }

    private static int getStringResourceId(final Context context, final String key) {
        int id = 0;
        if (context != null && !TextUtils.isEmpty(key)) {
            id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        }
        return id;
    }

    /**
     * 根据错误码获取得到错误消息
     * @param context 上下文对象
     * @param errorCode 错误码
     * @return
     */
    private static String getNetworkErrorMessage(final Context context, final int errorCode) {
        String errorMessage = null;

        // Only these four connector statuses map to the network-unavailable text. Any other code
        // returns null.
        if (Status.CONNECTOR_ERROR_UNKNOWN.getCode() == errorCode
                || Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode() == errorCode
                || Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode() == errorCode
                ||
                Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode() == errorCode
                ) {
            errorMessage = context.getString(R.string.im_chat_network_unavailable);
        }

        return errorMessage;
    }
}
