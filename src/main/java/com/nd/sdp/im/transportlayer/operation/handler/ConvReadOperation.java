/*
 * Forwards a conversation id, a message id and a count from the bundle to the transport operator's
 * getConvMessages. The call is skipped when the bundle is null or the id is empty.
 */
package com.nd.sdp.im.transportlayer.operation.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.operation.BaseOperation;

public class ConvReadOperation extends BaseOperation {
    public ConvReadOperation(int pCode) {
        super(pCode);
    }

    @Override
    public void execute(Bundle bundle) {
        if (bundle != null) {
            String convid = bundle.getString("CONV_ID");
            // A missing MSG_ID or COUNT arrives as 0 and is passed on unchanged.
            long msgid = bundle.getLong("MSG_ID", 0);
            int count = bundle.getInt("COUNT", 0);
            if (!TextUtils.isEmpty(convid)) {
                getTransportOperator().getConvMessages(convid, msgid, count);
            }
        }
    }
}
