/*
 * Turns a DaoException into a message for the user. If the server supplied an error code, it is
 * first looked up as a string resource named after the code, with "/" replaced by "_". If no such
 * resource exists, the default message gets the code appended, except for one code whose server
 * message is shown as is. Without extra info, four transport statuses map to fixed strings, and
 * any other status keeps the default.
 */
package com.nd.android.meui.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.meui.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 错误消息显示的工具类。
 */
public class ErrorMessageUtils {

	public static String getErrorMessage(Context context, DaoException e) {

		return getErrorMessage(context, e, R.string.me_unknown_err, true);
	}

	public static String getErrorMessage(Context context, DaoException e, int defaultMsgId, boolean appendCode) {

		// A null context yields an empty string rather than the default, because the default
		// message cannot be loaded without a context.
		if (context == null) {
			return "";
		}

		String defaultMsg = context.getString(defaultMsgId);
		return buildErrorMessage(context, e, defaultMsg, appendCode);
	}

	private static String buildErrorMessage(Context context, DaoException e,
			String defaultMessage, boolean appendCode) {

		if (context == null || e == null) {
			return defaultMessage;
		}
		String msg = defaultMessage;
		ExtraErrorInfo extraErrorInfo = e.getExtraErrorInfo();
		if (extraErrorInfo != null) {
			String code = extraErrorInfo.getCode();
			if (!TextUtils.isEmpty(code)) {
				// For example, the code "MYPAGE/OUT_OF_SERVICE" looks up the string resource
				// "MYPAGE_OUT_OF_SERVICE". A result of 0 means no such string exists.
				int resId = getStringResourceId(context,
						code.replace("/", "_"));
				if (resId == 0) {
					// 实际显示错误信息：
					// 错误信息 : 错误码
					if (code.equals("MYPAGE/OUT_OF_SERVICE")) {
						msg = extraErrorInfo.getMessage();
					} else {
						// For example, the default "Unknown error" with the code "A/B" gives
						// "Unknown error : A/B".
						msg = defaultMessage + " : " + code;
					}
				} else {
					msg = context.getString(resId);
				}
			}
		} else {
			int code = e.getStatus().getCode();
			if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED
					.getCode()) {
				msg = context
						.getString(R.string.waf_status_network_connection_failed);
			} else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT
					.getCode()) {
				msg = context
						.getString(R.string.waf_status_network_connection_timeout);
			} else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
				msg = context
						.getString(R.string.waf_status_cancel_by_interceptor);
			} else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
				msg = context.getString(R.string.waf_status_unknown_error);
			}
		}

		return msg;
	}

	public static int getStringResourceId(Context context, String resName) {

		if (context == null || TextUtils.isEmpty(resName)) {
			return 0;
		}
		// getIdentifier returns 0 when the name matches no string in the app's own package, and
		// the caller treats 0 as "not found".
		return context.getResources().getIdentifier(resName, "string",
				context.getPackageName());
	}
}
