/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a device-like outside service that no registry
 * serves. It lets the calling code run: see SpeechRecognizer for what it answers.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int mCode;

    public SpeechError(int code, String description) {
        super(description);
        mCode = code;
    }

    public int getErrorCode() {
        return mCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (" + mCode + ")" : getMessage();
    }
}
