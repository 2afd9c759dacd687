/*
 * Helpers for DefaultAuthHandler: whether a method may carry a body according to OkHttp, whether a
 * request's body is null, and reading the code field from a JSON error body.
 */
package com.nd.sdp.android.uc.client.util;

import android.text.TextUtils;

import com.nd.sdp.android.uc.client.logging.UcLogger;
import com.squareup.okhttp.internal.http.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Request;

public class HttpUtils {

    public static boolean methodPermitsBody(Request request) {
        return HttpMethod.permitsRequestBody(request.getMethod());
    }

    public static boolean hasNoBody(Request request) {
        return request.getBody() == null;
    }

    /**
     * Returns an empty string for an empty body, for invalid JSON (after logging it), or when code
     * is absent, because optString defaults to an empty string.
     */
    public static String parseErrorCode(String body) {
        String errorCode = "";
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject oubObj = new JSONObject(body);
                errorCode = oubObj.optString("code");
            } catch (JSONException e) {
                UcLogger.logError(e);
            }
        }

        return errorCode;
    }
}
