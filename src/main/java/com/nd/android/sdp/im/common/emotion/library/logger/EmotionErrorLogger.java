package com.nd.android.sdp.im.common.emotion.library.logger;

public class EmotionErrorLogger {
    public static void setErrorLogger(java.lang.Object a0) { }
    public static class ErrorLogger {
    }
}
