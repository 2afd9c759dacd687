/*
 * Swaps a message item between its playing animation and idle state; only playAnimation receives
 * the message.
 */
package com.nd.module_im.im.widget.chat_listitem.mvp.strategy;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 控制动画的显示
 */
public interface AnimationController {
    void playAnimation(ISDPMessage message, Context context);
    void showIdleAnimation(Context context);
}
