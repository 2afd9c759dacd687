/*
 * Callback that each QR code kind implements to act on the scanned text.
 */
package com.nd.module_im.qrcode.action;

import android.content.Context;

public interface QrCodeAction {
    void handle(Context context, String qrContent);
}
