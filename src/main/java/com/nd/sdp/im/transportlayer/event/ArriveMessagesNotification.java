/*
 * Sends a batch of arrived messages to the notify service in this app's package, with the largest
 * inbox id and the count still remaining. All three values go in one bundle under code 20029.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.nd.sdp.core.aidl.SDPArriveMessage;

import java.util.ArrayList;
import java.util.List;

public class ArriveMessagesNotification extends BaseNotification {

    private List<SDPArriveMessage> arriveMessages;
    private long maxInboxId;
    private int remainMsgNum;


    public ArriveMessagesNotification(List<SDPArriveMessage> arriveMessages, long maxInboxId, int remainMsgNum) {
        this.arriveMessages = arriveMessages;
        this.maxInboxId = maxInboxId;
        this.remainMsgNum = remainMsgNum;
    }

    public void send() {
        Intent in = createIntent();

        Bundle bundle = createBundle(20029);
        // The list must be an ArrayList at run time. Any other List type makes this cast throw
        // ClassCastException here, when send() runs rather than in the constructor.
        bundle.putParcelableArrayList("MSGES", (ArrayList<? extends Parcelable>) arriveMessages);
        bundle.putLong("MAX_INBOX_ID", maxInboxId);
        bundle.putInt("REMAIN_MSG_NUM", remainMsgNum);

        in.putExtras(bundle);
        getContext().startService(in);
    }
}
