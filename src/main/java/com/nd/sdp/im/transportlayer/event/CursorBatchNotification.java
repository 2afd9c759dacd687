/*
 * Sends a batch of read cursors under PARTNER_READ_CURSOR_BATCH with code 20045.
 * CursorsNotification sends the same kind of list under CURSORS with code 20024.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.nd.sdp.core.aidl.ConvReadCursor;

import java.util.ArrayList;
import java.util.List;

public class CursorBatchNotification extends BaseNotification {

    private List<ConvReadCursor> cursors;

    public CursorBatchNotification(List<ConvReadCursor> convReadCursors) {
        this.cursors = convReadCursors;
    }

    public void send() {
        Intent in = createIntent();

        Bundle bundle = createBundle(20045) /* PartnerReadCursorProcessor */;
        // Only an ArrayList passes this cast; any other List throws ClassCastException here.
        bundle.putParcelableArrayList("PARTNER_READ_CURSOR_BATCH", (ArrayList<? extends Parcelable>) cursors);

        in.putExtras(bundle);

        getContext().startService(in);
    }
}
