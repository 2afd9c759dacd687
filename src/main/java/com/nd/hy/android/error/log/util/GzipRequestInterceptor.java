/*
 * Gzips the bodies of outgoing OkHttp requests and marks them with Content-Encoding: gzip.
 * Requests with no body, or that already declare an encoding, pass through unchanged, which also
 * keeps a body from being compressed twice. Any other request is rebuilt around a wrapping body
 * that compresses bytes as OkHttp streams them.
 */
package com.nd.hy.android.error.log.util;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }
        Request compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method(), gzipBody(originalRequest.body()))
                .build();
        return chain.proceed(compressedRequest);
    }

    private RequestBody gzipBody(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                // Keeps the original media type, so a JSON body is still labelled JSON after
                // compression.
                return body.contentType();
            }
            @Override
            public long contentLength() {
                return -1; // We don't know the compressed length in advance!
            }
            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Closing the gzip sink flushes the last compressed bytes and writes the gzip
                // trailer; without the close the receiver would get a truncated stream.
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }
}
