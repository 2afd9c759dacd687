package com.nd.module_im.im.widget.chat_listitem.mvp.strategy;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.module_im.im.widget.chat_listitem.presenter.AudioItemController;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 发送语音动画的处理
 */
public class SendVoiceAnimator implements AnimationController {
    private AudioItemController.AudioView view;
    public SendVoiceAnimator(AudioItemController.AudioView view) {
        this.view = view;
    }

    @Override
    public void playAnimation(ISDPMessage message, Context context) {
        // Unlike the receive side, playing a sent voice message only swaps the animation resource.
        // It neither marks the message as played nor calls hideUnread.
        view.setAnimationViewResource(ThemeMenuUtils.resolveThemeAttr(context, R.attr.im_chat_voice_send_play_animation));
    }

    @Override
    public void showIdleAnimation(Context context) {
        // The idle state shows the static send icon, resolved from the context's theme.
        view.setAnimationViewResource(ThemeMenuUtils.resolveThemeAttr(context, R.attr.im_chat_voice_icon_send_three));
    }
}
