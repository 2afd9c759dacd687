/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a device-like outside service that no registry
 * serves. It lets the calling code run: see SpeechRecognizer for what it answers.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility sUtility;

    private final String mParams;

    private SpeechUtility(String params) {
        mParams = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        sUtility = new SpeechUtility(params);
        return sUtility;
    }

    public static SpeechUtility getUtility() {
        return sUtility;
    }
}
