/*
 * Defines the steps UcOkClient applies around a call: detect an existing Authorization header, pad
 * the body, add headers, then act on the response.
 */
package com.nd.sdp.android.uc.client;

import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;

public interface AuthHandler {
    /**
     * 为Request填补一个空的Body
     */
    Request fillEmptyBody(Request request);

    /**
     * 为request添加鉴权信息
     */
    Request addAuthHeaders(Request request);

    Response handleResponse(Client client, Response response, Request request);

    boolean isAuthorizationMissing(Request request);
}
