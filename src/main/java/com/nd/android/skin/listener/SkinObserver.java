package com.nd.android.skin.listener;

/**
 * 换肤观察者
 */
public interface SkinObserver {
    /**
     * The skin package has changed: re-apply the skin to the observed views.
     */
    void onSkinChanged();
}
