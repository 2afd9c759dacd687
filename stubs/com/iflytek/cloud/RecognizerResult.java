/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a device-like outside service that no registry
 * serves. It lets the calling code run: see SpeechRecognizer for what it answers.
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String mResult;

    public RecognizerResult(String result) {
        mResult = result;
    }

    public String getResultString() {
        return mResult;
    }
}
