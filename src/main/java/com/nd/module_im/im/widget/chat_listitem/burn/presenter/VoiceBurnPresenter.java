/*
 * Burn presenter for voice items. Icon and countdown switches are mirrored into the view's own
 * hooks. updateState is driven by the message's "playStatus" extra, and the SDK countdown is
 * started when playback starts.
 */
package com.nd.module_im.im.widget.chat_listitem.burn.presenter;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 语音消息的状态
 */
public class VoiceBurnPresenter extends BurnPresenter {
    private VoiceBurnView view;

    public VoiceBurnPresenter(VoiceBurnView view) {
        super(view);
        this.view = view;
    }

    /**
     * 显示倒计时
     */
    @Override
    protected void showCountDown() {
        super.showCountDown();
        view.showCountDown();
    }

    /**
     * 显示焚烧标识
     */
    @Override
    protected void showBurnIcon() {
        super.showBurnIcon();
        view.showBurnIcon();
    }

    @Override
    public void bindMessage(ISDPMessage message) {
        super.bindMessage(message);
    }

    @Override
    public void updateState(ISDPMessage message) {
        // Example: "startPlay" keeps the burn icon, refreshes the shown time and then starts the
        // SDK countdown. "completion" and "stopPlay" both switch to the countdown with a refreshed
        // time. With no known value, a burning message also gets the playing icon.
        String playStatue = message.getExtraValue("playStatus");
        if ("completion".equals(playStatue)) {
            showCountDown();
            updateCountDown(message);
        } else if ("startPlay".equals(playStatue)) {
            showBurnIcon();
            // The time shown is read before startCountDown runs.
            updateCountDown(message);
            startCountDown(message);
        } else if ("stopPlay".equals(playStatue)) {
            showCountDown();
            updateCountDown(message);
        } else if (isBurning(message)) {
            view.showPlayingIcon();
            showCountDown();
        } else {
            showBurnIcon();
        }
    }

    public interface VoiceBurnView extends BurnView {
        void showCountDown();

        void showPlayingIcon();

        void showBurnIcon();
    }
}
