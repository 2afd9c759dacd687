package com.nd.android.skin.listener;

/**
 * Follows the loading of a skin package.
 */
public interface SkinLoaderListener {
    void onStart();

    void onSuccess();

    void onFailed();
}
