/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a device-like outside service that no registry
 * serves. It lets the calling code run: see SpeechRecognizer for what it answers.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
