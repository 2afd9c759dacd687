/*
 * Sends one arrived message to the notify service in this app's package: send() puts it under MSG
 * in a bundle with code 20028.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.SDPArriveMessage;

public class ArriveMessageNotification extends BaseNotification {

    private SDPArriveMessage message;

    public ArriveMessageNotification(SDPArriveMessage message) {
        this.message = message;
    }

    public void send() {
        Intent in = createIntent();

        Bundle bundle = createBundle(20028);
        // The constructor does not check the message, so a null message goes out as a null MSG.
        bundle.putParcelable("MSG", message);

        in.putExtras(bundle);
        getContext().startService(in);
    }
}
