/*
 * Stand-in for the maker's data-transfer SDK (com.nd.smartcan.datatransfer), which the repo does not hold:
 * plain HTTP transfers to the content-service stand-in.
 */
package com.nd.smartcan.datatransfer;

import java.io.IOException;

/** Transfer failures. */
public final class SelfException {
    private SelfException() {
    }

    /** An HTTP failure with its response code (0 when there was no response). */
    public static class SelfIOException extends IOException {
        private final int responseCode;

        public SelfIOException(String message, int responseCode) {
            super(message);
            this.responseCode = responseCode;
        }

        public int getResponseCode() {
            return responseCode;
        }
    }
}
