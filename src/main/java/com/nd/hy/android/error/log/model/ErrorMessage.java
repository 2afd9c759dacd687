package com.nd.hy.android.error.log.model;

/**
 * What went wrong: code, message and details, the error type and cause, and the user it happened to.
 */
public class ErrorMessage {
    public int code;
    public String message;
    public String detail;
    public ErrorType errorType;
    public String cause;
    public String userId;
    public String username;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final ErrorMessage message = new ErrorMessage();

        public Builder code(int code) {
            message.code = code;
            return this;
        }

        public Builder message(String text) {
            message.message = text;
            return this;
        }

        public Builder detail(String detail) {
            message.detail = detail;
            return this;
        }

        public ErrorMessage build() {
            return message;
        }
    }
}
