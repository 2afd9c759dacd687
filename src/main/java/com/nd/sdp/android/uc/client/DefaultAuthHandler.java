/*
 * Signs outgoing Retrofit requests with a MAC Authorization header and recovers from account
 * errors. For a request without Authorization, UcOkClient calls fillEmptyBody and addAuthHeaders
 * before sending it and handleResponse afterwards. An optional RequestInterceptor2 rewrites the
 * request before any headers are added. Login state, signing data and token operations come
 * through the UcProxy, which is AccountProxy unless another is passed in. On a 401 or 500 whose
 * JSON body has a known error code, the handler refreshes the token or the server time and resends
 * once with a new MAC, or opens a logout page on the main thread.
 */
package com.nd.sdp.android.uc.client;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.StreamUtils;
import com.nd.sdp.android.uc.client.logging.UcLogger;
import com.nd.sdp.android.uc.client.util.EmptyTypedOutput;
import com.nd.sdp.android.uc.client.util.HttpUtils;
import com.nd.sdp.android.uc.client.util.MethodParser;
import com.nd.sdp.android.uc.client.util.TypedInputFactory;
import com.nd.sdp.android.uc.client.util.UriUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DefaultAuthHandler implements AuthHandler {
    /**
     * Null when built by the constructors that take no interceptor; addAuthHeaders then skips the
     * interception step.
     */
    private RequestInterceptor2 interceptor;
    private UcProxy ucProxy;

    public DefaultAuthHandler() {
        ucProxy = new AccountProxy();
    }

    public DefaultAuthHandler(RequestInterceptor2 interceptor) {
        this.ucProxy = new AccountProxy();
        this.interceptor = interceptor;
    }

    public DefaultAuthHandler(UcProxy ucProxy) {
        this.ucProxy = ucProxy;
    }

    public DefaultAuthHandler(UcProxy ucProxy, RequestInterceptor2 interceptor) {
        this.ucProxy = ucProxy;
        this.interceptor = interceptor;
    }

    @Override
    public Request fillEmptyBody(Request request) {
        // Only methods that allow a body and have a null one are padded, so they always send a
        // body of zero bytes.
        if (HttpUtils.methodPermitsBody(request) && HttpUtils.hasNoBody(request)) {
            request = new Request(request.getMethod(), request.getUrl(), request.getHeaders(), EmptyTypedOutput.EMPTY);
        }
        return request;
    }

    @Override
    public Request addAuthHeaders(Request request) {
        if (interceptor != null) {
            // The interceptor runs before signing, so the MAC covers its possibly changed URL and
            // method, and any headers it adds are kept.
            request = interceptor.intercept(request);
        }

        // Headers are added to a new list and a new Request is returned, so the incoming request
        // object is not modified.
        List<Header> headers = new ArrayList<>(request.getHeaders());
        // Anonymous requests still get User-Agent and Accept-Language, but no Authorization or the
        // sdp+json Accept header.
        if (ucProxy.isLoggedIn()) {
            headers.add(new Header("Authorization", buildMacHeader(request)));
            headers.add(new Header("Accept", "application/sdp+json"));
        }
        headers.add(new Header("User-Agent", ucProxy.getUserAgent()));
        headers.add(new Header("Accept-Language", ucProxy.getAcceptLanguage()));

        return new Request(request.getMethod(), request.getUrl(), headers, request.getBody());
    }

    @Override
    public Response handleResponse(Client client, Response response, Request request) {
        // Only a logged-in user's 401 or 500 is inspected; every other response is returned as it
        // came.
        if (ucProxy.isLoggedIn()
                && response != null
                && (response.getStatus() == 401 || response.getStatus() == 500)) {
            try {

                // Reading the body consumes its stream, so a new body is rebuilt from the string
                // before the response is returned.
                String body = StreamUtils.readString(response.getBody().in());

                String errorCode = HttpUtils.parseErrorCode(body);

                InputStream inputStream = new ByteArrayInputStream(body.getBytes());
                TypedInput typedInput = TypedInputFactory.create(response.getBody().mimeType(),
                        response.getBody().length(),
                        inputStream);
                response = new Response(response.getUrl(), response.getStatus(), response.getReason(), response.getHeaders(), typedInput);
                // An empty code means the body was not JSON or had no code field; the rebuilt
                // response is then returned unchanged.
                if (!TextUtils.isEmpty(errorCode)) {
                    response = handleErrorCode(client, errorCode, response, request);
                }

            } catch (IOException e) {
                // If reading fails, the response is returned as it stood before the failed step.
                e.printStackTrace();
            }

        }
        return response;
    }

    @Override
    public boolean isAuthorizationMissing(Request request) {
        List<Header> headers = request.getHeaders();
        for (Header header : headers) {
            if (header.getName().equals("Authorization")) {
                return false;
            }
        }
        return true;
    }

    /**
     * The host is the URL authority and the path is everything after it, query included. For
     * authority api.host:8080 followed by /v1/users?page=2, the MAC is computed over that
     * authority and /v1/users?page=2. The JSON fields access_token, nonce and mac are formatted
     * into the header value. If the JSON cannot be parsed, an empty string is returned.
     */
    private String buildMacHeader(Request request) {
        String authHeader = "";
        String uri;
        String path;
        String url;
        url = request.getUrl();
        URI urlInfo = URI.create(url);
        uri = urlInfo.getAuthority();
        path = UriUtils.extractPath(uri, urlInfo.toString());
        String macInfo = ucProxy.calculateMac(MethodParser.parseMethod(request.getMethod()), uri, path, false);

        try {
            JSONObject jsonObject = new JSONObject(macInfo);
            authHeader = " MAC "
                    + "id=\"" + jsonObject.optString("access_token") + "\","
                    + "nonce=\"" + jsonObject.optString("nonce") + "\","
                    + "mac=\"" + jsonObject.optString("mac") + "\"";
        } catch (JSONException e) {
            UcLogger.logError(e);
        }

        return authHeader;
    }

    /**
     * A retry goes through client.execute with a request that already carries Authorization.
     * UcOkClient therefore skips the handler on that pass, so each failure is retried at most
     * once.
     */
    private Response handleErrorCode(Client client, String errorCode, Response response, Request request) {
        switch (errorCode) {
            case "UC/AUTH_TOKEN_EXPIRED":
            case "UC/NONCE_INVALID":
                // The stored refresh token is used; the refresh result is ignored, and the request
                // is re-signed whether or not the refresh succeeded.
                String refreshToken = UCManager.getInstance().getCurrentUser().getMacToken().getRefreshToken();
                try {
                    ucProxy.refreshToken2(refreshToken);
                    response = client.execute(replaceAuthHeader(request));
                } catch (AccountException | IOException e) {
                    UcLogger.logError(e);
                }
                break;
            case "UC/AUTH_INVALID_TOKEN":
                // The zero-second timer moves the logout navigation onto the main thread. The
                // current response is returned unchanged and does not wait for it.
                Observable.timer(0, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                final String URI_LOGOUT = "cmp://com.nd.sdp.uc_component/logout";
                                AppFactory.instance().goPage(AppContextUtils.getContext(), URI_LOGOUT);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // do nothing
                            }
                        });
                break;
            case "UC/AUTH_INVALID_TIMESTAMP":
                try {
                    // Resyncing the server time before re-signing gives the new MAC a current
                    // timestamp.
                    ucProxy.updateServerTime2();
                    response = client.execute(replaceAuthHeader(request));
                } catch (AccountException | IOException e) {
                    UcLogger.logError(e);
                }
                break;
        }
        // Codes not listed in the switch leave the response unchanged.
        return response;
    }

    /**
     * Requires an Authorization header in the request. Without one, the loop ends with the index
     * equal to the list size and remove throws IndexOutOfBoundsException. Only the first match is
     * replaced, and the new header is appended at the end.
     */
    public Request replaceAuthHeader(Request request) {
        int indexOfAuthorization = 0;
        List<Header> headers = new ArrayList<>(request.getHeaders());
        for (Header header : headers) {

            if (header.getName().equals("Authorization")) {
                break;
            }
            indexOfAuthorization++;
        }
        headers.remove(indexOfAuthorization);
        headers.add(new Header("Authorization", buildMacHeader(request)));

        return new Request(request.getMethod(), request.getUrl(), headers, request.getBody());
    }
}
