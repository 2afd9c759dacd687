/*
 * Loads a native library once when the class initializes, records whether that worked, and
 * declares a native method taking three path strings and returning an int.
 */
package com.nd.sdp.android.increment;

public final class AppFactoryApplyPatch {
    private static final boolean nativeLoaded;

    public static boolean isNativeLoaded() {
        return nativeLoaded;
    }

    static {
        boolean loaded = false;
        // Any Throwable, such as UnsatisfiedLinkError, leaves the flag false rather than failing
        // class initialization, so callers should check isNativeLoaded before calling applyPatch.
        try {
            System.loadLibrary("IncrementalUpdatesAppFactoryXdelta3");
            loaded = true;
        } catch (Throwable ignore) {
        }
        nativeLoaded = loaded;
    }

    public static native int applyPatch(String original, String patch, String target);
}
