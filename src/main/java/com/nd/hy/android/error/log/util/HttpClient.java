/*
 * Wraps one shared OkHttpClient in a lazily created singleton with a blocking JSON POST and a
 * blocking GET. Each returns the response body text on a 2xx status and null otherwise. Gzip is
 * switched per POST by adding or removing a GzipRequestInterceptor on the shared client, so the
 * choice lasts until the next call changes it. Calls block the calling thread, which is why
 * NetMonitor calls get from a worker thread.
 */
package com.nd.hy.android.error.log.util;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class HttpClient {
    private static HttpClient instance = null;

    private MediaType jsonType = MediaType.parse("application/json");
    private OkHttpClient client;

    private GzipRequestInterceptor gzipInterceptor;

    private HttpClient() {
        client = new OkHttpClient();
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * gzip true compresses this request and any later POST, until a POST with gzip false or a get
     * removes the interceptor.
     */
    public String post(String url, String json, boolean gzip) {
        if (gzip) {
            if (gzipInterceptor == null) {
                gzipInterceptor = new GzipRequestInterceptor();
            }
            // register the interceptor only once, so a single remove turns gzip off again
            if (!client.interceptors().contains(gzipInterceptor)) {
                client.interceptors().add(gzipInterceptor);
            }
        } else if (gzipInterceptor != null) {
            client.interceptors().remove(gzipInterceptor);
        }
        RequestBody requestBody = RequestBody.create(jsonType, json);

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        try {
            Response response = client.newCall(request).execute();
            // isSuccessful means a status of 200 to 299. Any other status closes the body to
            // release the connection and falls through to null.
            if (response.isSuccessful()) {
                return response.body().string();
            }
            response.body().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A printed IOException also yields null, so callers cannot tell a network failure from an
        // error status.
        return null;
    }

    public String get(String url) {
        // Removing the interceptor here returns the shared client to plain requests for later
        // calls too.
        if (gzipInterceptor != null) {
            client.interceptors().remove(gzipInterceptor);
        }
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                return response.body().string();
            }
            response.body().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
