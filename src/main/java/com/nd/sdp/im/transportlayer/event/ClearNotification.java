/*
 * Sends a bundle holding only code 20041 to the notify service in this app's package, and leaves
 * the login state unchanged.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

public class ClearNotification extends BaseNotification {

    public void send() {
        Intent in = createIntent();
        Bundle bundle = createBundle(20041);
        in.putExtras(bundle);
        getContext().startService(in);
    }
}
