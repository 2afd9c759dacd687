/*
 * Wraps a given MIME type, length and stream as a Retrofit TypedInput, so that a body which was
 * already read can be handed on again.
 */
package com.nd.sdp.android.uc.client.util;

import java.io.IOException;
import java.io.InputStream;

import retrofit.mime.TypedInput;

/**
 * A response body rebuilt from a stream that was read once already.
 */
public class TypedInputFactory {

    /**
     * The stream is returned as given and is not reopened, so every in() call shares one read
     * position.
     */
    public static TypedInput create(final String mimeType, final long length, final InputStream in) {
        return new TypedInput() {
            @Override
            public String mimeType() {
                return mimeType;
            }

            @Override
            public long length() {
                return length;
            }

            @Override
            public InputStream in() throws IOException {
                return in;
            }
        };
    }
}
