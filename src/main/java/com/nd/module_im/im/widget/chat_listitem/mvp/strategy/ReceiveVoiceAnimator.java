package com.nd.module_im.im.widget.chat_listitem.mvp.strategy;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.AudioPlayManager;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.module_im.im.widget.chat_listitem.presenter.AudioItemController;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 接收语音动画的处理
 */
public class ReceiveVoiceAnimator implements AnimationController {
    private AudioItemController.AudioView view;
    public ReceiveVoiceAnimator(AudioItemController.AudioView view) {
        this.view = view;
    }

    @Override
    public void playAnimation(ISDPMessage message, Context context) {
        // The three steps run in this order: set the receive play animation, mark the message as
        // played, then hide the unread mark.
        view.setAnimationViewResource(ThemeMenuUtils.resolveThemeAttr(context, R.attr.im_chat_voice_receive_play_animation));
        // Only the receive side marks a voice message as played. SendVoiceAnimator never calls
        // markAsPlayed.
        AudioPlayManager.markAsPlayed(message);
        view.hideUnread();
    }

    @Override
    public void showIdleAnimation(Context context) {
        // The idle state shows the static receive icon, resolved from the current theme.
        view.setAnimationViewResource(ThemeMenuUtils.resolveThemeAttr(context, R.attr.im_chat_voice_icon_receive_three));
    }
}
