/*
 * Sends a conversation's receipt summaries under code 20044, with the same keys as
 * ConvReceiptNotification, which uses 20040. Its fields are final, so an instance always sends the
 * same list reference.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.nd.sdp.core.aidl.ReceiptSummary;

import java.util.ArrayList;
import java.util.List;

public class ReceiptSummariesNotification extends BaseNotification {

    private final String convId;
    private final List<ReceiptSummary> receiptSummaries;

    public ReceiptSummariesNotification(String convId, List<ReceiptSummary> receiptSummaries) {
        this.convId = convId;
        this.receiptSummaries = receiptSummaries;
    }

    public void send() {
        Intent in = createIntent();
        Bundle bundle = createBundle(20044);
        bundle.putString("CONV_ID", convId);
        // The list must be an ArrayList at run time, or this cast throws ClassCastException.
        bundle.putParcelableArrayList("RECEIPT_SUMMARIES", (ArrayList<? extends Parcelable>) receiptSummaries);
        in.putExtras(bundle);
        getContext().startService(in);
    }
}
