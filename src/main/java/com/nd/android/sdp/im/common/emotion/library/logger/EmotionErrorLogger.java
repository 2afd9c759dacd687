package com.nd.android.sdp.im.common.emotion.library.logger;

/** Where the emotion library reports its errors (the app hands in its logger). */
public final class EmotionErrorLogger {
    public interface ErrorLogger {
        void log(String tag, String info);
    }

    private static ErrorLogger logger;

    private EmotionErrorLogger() {
    }

    public static void setErrorLogger(ErrorLogger errorLogger) {
        logger = errorLogger;
    }

    public static void log(String tag, String info) {
        if (logger != null) {
            logger.log(tag, info);
        }
    }
}
