package com.nd.sdp.android.uc.client;

import retrofit.client.Request;

/**
 * The returned request replaces the input, and its URL and method are what gets signed.
 */
public interface RequestInterceptor2 {

    /**
     * Called before the authentication headers are added to a request.
     */
    Request intercept(Request request);

}
