/*
 * Requests inbox entries from the transport operator's fetchInbox, using a start inbox id and a
 * limit taken from the bundle. Missing values are passed on as 0.
 */
package com.nd.sdp.im.transportlayer.operation.handler;

import android.os.Bundle;

import com.nd.sdp.im.transportlayer.operation.BaseOperation;

public class InboxQueryOperation extends BaseOperation {
    public InboxQueryOperation(int pCode) {
        super(pCode);
    }

    @Override
    public void execute(Bundle parent) {
        if (parent!=null){
            long mStartInboxID = parent.getLong("START_INBOX_ID", 0);
            int mLimit = parent.getInt("LIMIT", 0);
            getTransportOperator().fetchInbox(mStartInboxID, mLimit);
        }
    }
}
