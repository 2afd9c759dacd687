/*
 * Burn presenter for playable messages. It also consults the view's playing flag and the message's
 * "play_status" extra. While the view is playing, both indicators are hidden. After playback
 * reports "completion", the burn state is refreshed and the countdown is shown. Otherwise it uses
 * the base burning check.
 */
package com.nd.module_im.im.widget.chat_listitem.burn.presenter;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 通用播放状态展示
 */
public class PlayStatusPresenter extends BurnPresenter {
    /**
     * Typed copy of the view, because the base field is private and only typed as BurnView.
     */
    private PlayStatusView view;

    public PlayStatusPresenter(PlayStatusView view) {
        super(view);
        this.view = view;
    }

    /**
     * 显示焚烧标识
     */
    @Override
    public void showBurnIcon() {
        super.showBurnIcon();
    }

    /**
     * 显示倒计时
     */
    @Override
    protected void showCountDown() {
        super.showCountDown();
        // In the countdown state, after the base toggle, the view's own showBurnIcon hook is also
        // called.
        view.showBurnIcon();
    }

    @Override
    public void bindMessage(ISDPMessage message) {
        super.bindMessage(message);
    }

    /**
     * 根据消息需要更新状态
     */
    @Override
    public void updateState(ISDPMessage message) {
        if (view.isPlaying()) {
            // Removing the extra while playing means a "completion" left over from an earlier play
            // is not acted on after this point.
            message.removeExtraValue("play_status", false);
            view.setBurnIconVisib(false);
            view.setCountDownViewVisib(false);
        } else {
            String playStatus = message.getExtraValue("play_status");
            if (("completion").equals(playStatus)) { //播放完立即开始倒计时
                updateCountDown(message);
                showCountDown();
            } else if (isBurning(message)) {
                showCountDown();
            } else {
                showBurnIcon();
            }
        }
    }

    public interface PlayStatusView extends BurnView {
        void showBurnIcon();

        boolean isPlaying();
    }
}
