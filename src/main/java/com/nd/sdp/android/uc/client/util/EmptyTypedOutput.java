/*
 * A zero-length body with the MIME type application/empty; EMPTY is the shared instance
 * DefaultAuthHandler uses to pad requests.
 */
package com.nd.sdp.android.uc.client.util;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedOutput;

public class EmptyTypedOutput extends TypedByteArray {
    public static final TypedOutput EMPTY = new EmptyTypedOutput("application/empty", new byte[0]);

    public EmptyTypedOutput(String mimeType, byte[] bytes) {
        super(mimeType, bytes);
    }
}
