/*
 * Sends the receipt summaries of one conversation under code 20040. It uses the same keys as
 * ReceiptSummariesNotification, which sends code 20044 instead.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.nd.sdp.core.aidl.ReceiptSummary;

import java.util.ArrayList;
import java.util.List;

public class ConvReceiptNotification extends BaseNotification {

    private String convId;
    private List<ReceiptSummary> receiptSummaries;

    public ConvReceiptNotification(String convId, List<ReceiptSummary> receiptSummaries) {
        this.convId = convId;
        this.receiptSummaries = receiptSummaries;
    }

    public void send() {
        Intent in = createIntent();
        Bundle bundle = createBundle(20040);
        bundle.putString("CONV_ID", convId);
        // receiptSummaries must be an ArrayList at run time; otherwise this cast throws
        // ClassCastException inside send(), after the intent is already built.
        bundle.putParcelableArrayList("RECEIPT_SUMMARIES", (ArrayList<? extends Parcelable>) receiptSummaries);
        in.putExtras(bundle);
        getContext().startService(in);
    }
}
