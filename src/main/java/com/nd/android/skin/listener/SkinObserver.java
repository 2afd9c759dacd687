package com.nd.android.skin.listener;

/**
 * 换肤观察者
 */
public interface SkinObserver {
}
