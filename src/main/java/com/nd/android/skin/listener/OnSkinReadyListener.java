package com.nd.android.skin.listener;

/**
 * Told once the skin engine's first skin has loaded, or failed to.
 */
public interface OnSkinReadyListener {
    void onReady();

    void onFailed(String message);
}
