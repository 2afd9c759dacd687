/*
 * Turns a DaoException into user-facing text. A server error code is looked up as a string
 * resource; without one, the connection status picks one of four network messages. Anything
 * unmatched keeps the default message.
 */
package com.nd.android.sdp.extend.appbox_ui.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.extend.appbox_ui.ResourceIds;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class ErrorMessageHelper {

	public static String describeError(Context ctx, DaoException e) {
		return describeErrorWithDefault(ctx, e, ResourceIds.Strings.appbox_default_err, true);
	}

	/**
	 * A null context gives an empty string rather than the default text.
	 */
	public static String describeErrorWithDefault(Context ctx, DaoException e, int defaultMsgId, boolean needAppendCode) {
		if (ctx == null) {
			return "";
		}

		String defaultMsg = ctx.getString(defaultMsgId);
		String errMsg = resolveErrorMessage(ctx, e, defaultMsg, needAppendCode);

		return errMsg;
	}

	private static String resolveErrorMessage(Context ctx, DaoException e, String defaultMsg, boolean needAppendCode) {
		if ((ctx == null) || (e == null)) {
			return defaultMsg;
		}

		String errMsg = defaultMsg;

		ExtraErrorInfo extra = e.getExtraErrorInfo();

		// With an extra code, "APPLIST/OUT_OF_SERVICE" is looked up as the resource
		// APPLIST_OUT_OF_SERVICE. If no such string exists, that code shows the server's own
		// message, and any other code gives text like "default : ABC/DEF".
		if (extra != null) {
			String code = extra.getCode();

			if (!TextUtils.isEmpty(code)) {
				String xmlCode = code.replace("/", "_");
				int stringId = getStringResId(ctx, xmlCode);

				if (stringId == 0) {
					if (code.equals("APPLIST/OUT_OF_SERVICE")) {
						errMsg = extra.getMessage();
					} else {
						errMsg += " : " + code;
					}
				} else {
					errMsg = ctx.getString(stringId);
				}
			}
		} else {
			// Without extra info, only the four statuses below change the text; other codes keep
			// the default.
			int daoErrorCode = e.getStatus().getCode();

			if (daoErrorCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
				errMsg = ctx.getString(ResourceIds.Strings.waf_status_network_connection_failed);
			} else if (daoErrorCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
				errMsg = ctx.getString(ResourceIds.Strings.waf_status_network_connection_timeout);
			} else if (daoErrorCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
				errMsg = ctx.getString(ResourceIds.Strings.waf_status_cancel_by_interceptor);
			} else if (daoErrorCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
				errMsg = ctx.getString(ResourceIds.Strings.waf_status_unknown_error);
			}
		}

		return errMsg;
	}

	/**
	 * Returns 0 for a null context, an empty name, or when the app's package has no string
	 * resource of that name.
	 */
	public static int getStringResId(Context ctx, String name) {
		int resId = 0;
		if ((ctx != null) && !TextUtils.isEmpty(name)) {
			resId = ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
		}

		return resId;
	}
}
