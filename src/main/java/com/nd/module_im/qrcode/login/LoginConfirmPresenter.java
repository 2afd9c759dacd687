package com.nd.module_im.qrcode.login;

import com.nd.module_im.qrcode.ResultGetApps;

/**
 * The web login that a scanned QR code asks for, confirmed on this device.
 */
public interface LoginConfirmPresenter {

    /** Looks up the channel's app, tells the channel who scanned it and prepares the sign-in to hand over. */
    void prepareLogin(String channelId);

    /** Hands the prepared sign-in to the channel, which completes the web login. */
    void confirmLogin(String channelId);

    interface LoginConfirmView {

        void showLoading();

        void hideLoading();

        void showLoginFailure(String msg);

        void onLoginDone();

        void showError(String msg);

        void showAppInfo(ResultGetApps resultGetApps);
    }
}
