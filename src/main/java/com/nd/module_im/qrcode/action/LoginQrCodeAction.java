/*
 * Handles login QR codes by passing the whole scanned text to LoginConfirmActivity.start.
 */
package com.nd.module_im.qrcode.action;

import android.content.Context;

import com.nd.module_im.qrcode.activity.LoginConfirmActivity;

public class LoginQrCodeAction implements QrCodeAction{

    @Override
    public void handle(Context context, String qrContent) {
        LoginConfirmActivity.start(context, qrContent);
    }
}
