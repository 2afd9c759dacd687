package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.ConvReadCursor;

public class ReadCursorNotification extends BaseNotification {

    private ConvReadCursor readCursor;

    /**
     * The cursor is not checked. A null cursor is sent as a null PARTNER_READ_CURSOR under code
     * 20025 (PartnerReadCursorReceiver).
     */
    public ReadCursorNotification(ConvReadCursor convReadCursor) {
        this.readCursor = convReadCursor;
    }

    public void send() {
        Intent in = createIntent();

        Bundle bundle = createBundle(20025);
        bundle.putParcelable("PARTNER_READ_CURSOR", readCursor);

        in.putExtras(bundle);
        getContext().startService(in);
    }
}
