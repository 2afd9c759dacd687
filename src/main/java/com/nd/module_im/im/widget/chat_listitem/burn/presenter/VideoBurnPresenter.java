/*
 * Burn presenter for video items. Each icon or countdown switch is mirrored into the view's own
 * showCountDown and showBurnIcon hooks. A click listener switches to the countdown once the video
 * is previewed.
 */
package com.nd.module_im.im.widget.chat_listitem.burn.presenter;

import android.view.View;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class VideoBurnPresenter extends BurnPresenter {
    private VideoBurnView view;

    public VideoBurnPresenter(final VideoBurnView view) {
        super(view);
        this.view = view;
    }

    public interface VideoBurnView extends BurnView {
        void showCountDown();

        void showBurnIcon();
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

    /**
     * 预览后显示倒计时
     */
    public View.OnClickListener createClickListener(final ISDPMessage message) {
        // The view switches to the countdown before the burn state is refreshed. For a
        // conversation that is not an IdentifiedConversation, the switch still happens and
        // updateCountDown does nothing.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCountDown();
                updateCountDown(message);
            }
        };
    }

}
