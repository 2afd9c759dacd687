/*
 * Starts the notify service with code 20001 and no other extras, and leaves the login state as it
 * is.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

/**
 * 仅包含通知信息，不包含任何其他信息
 */
public class SimpleNotification extends BaseNotification {

    public void send() {
        Intent in = createIntent();
        Bundle bundle = createBundle(20001);
        in.putExtras(bundle);
        getContext().startService(in);
    }
}
