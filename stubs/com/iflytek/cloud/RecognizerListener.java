/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a device-like outside service that no registry
 * serves. It lets the calling code run: see SpeechRecognizer for what it answers.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
