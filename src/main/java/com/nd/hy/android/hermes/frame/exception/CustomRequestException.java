package com.nd.hy.android.hermes.frame.exception;

/**
 * A request failure of the app's own kind, which a presenter can turn into its own failure type.
 */
public class CustomRequestException extends Exception {
    public CustomRequestException(String message) {
        super(message);
    }
}
