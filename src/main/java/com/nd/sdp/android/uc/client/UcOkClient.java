/*
 * A Retrofit OkClient that signs requests and handles account errors through DefaultAuthHandler.
 * execute checks whether a request already carries Authorization. Only if it does not are the body
 * padded, the headers added and the response passed to the handler. A retry made by the handler
 * calls this same execute with Authorization already set, so it goes straight through.
 */
package com.nd.sdp.android.uc.client;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;

import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;

public class UcOkClient extends OkClient {
    private AuthHandler authHandler;

    public UcOkClient() {
        initHandler();
    }

    public UcOkClient(RequestInterceptor2 interceptor) {
        initHandler(interceptor);
    }

    public UcOkClient(OkHttpClient client) {
        super(client);
        initHandler();
    }

    public UcOkClient(OkHttpClient client, RequestInterceptor2 interceptor) {
        super(client);
        initHandler(interceptor);
    }

    private void initHandler() {
        authHandler = new DefaultAuthHandler();
    }

    private void initHandler(RequestInterceptor2 interceptor) {
        authHandler = new DefaultAuthHandler(interceptor);
    }

    @Override
    public Response execute(Request request) throws IOException {
        // The check is taken once, before the request changes, so the response step runs exactly
        // when the request step ran.
        boolean authorizationMissing = authHandler.isAuthorizationMissing(request);

        if (authorizationMissing) {
            request = authHandler.fillEmptyBody(request);
            request = authHandler.addAuthHeaders(request);
        }

        Response response = super.execute(request);

        if (authorizationMissing) {
            // The handler may return a different response from a resend, or the original response
            // with a rebuilt body.
            response = authHandler.handleResponse(this, response, request);
        }

        return response;
    }
}
