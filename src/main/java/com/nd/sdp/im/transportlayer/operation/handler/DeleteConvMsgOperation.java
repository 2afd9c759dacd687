/*
 * Passes the bundle's conversation id and its array of message ids under CONV_MSG_IDS to the
 * transport operator's getReceiptSummaries, without checking either for null. A null bundle does
 * nothing.
 */
package com.nd.sdp.im.transportlayer.operation.handler;

import android.os.Bundle;

import com.nd.sdp.im.transportlayer.operation.BaseOperation;

public class DeleteConvMsgOperation extends BaseOperation {
    public DeleteConvMsgOperation(int pCode) {
        super(pCode);
    }

    @Override
    public void execute(Bundle parent) {
        if (parent != null) {
            String convId = parent.getString("CONV_ID");
            long[] convMsgIdArray = parent.getLongArray("CONV_MSG_IDS");
            getTransportOperator().getReceiptSummaries(convId, convMsgIdArray);
        }
    }
}
