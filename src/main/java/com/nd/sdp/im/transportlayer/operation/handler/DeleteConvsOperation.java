/*
 * Sends the list of conversation ids under CONV_IDS to the transport operator's
 * getConvReadCursors. This happens only when the bundle is present and the list is non-null and
 * non-empty.
 */
package com.nd.sdp.im.transportlayer.operation.handler;

import android.os.Bundle;

import com.nd.sdp.im.transportlayer.operation.BaseOperation;

import java.util.ArrayList;

public class DeleteConvsOperation extends BaseOperation {
    public DeleteConvsOperation(int pCode) {
        super(pCode);
    }

    @Override
    public void execute(Bundle parent) {
        if (parent != null) {
            ArrayList<String> list = parent.getStringArrayList("CONV_IDS");
            if (list != null && list.size() > 0) {
                getTransportOperator().getConvReadCursors(list);
            }
        }
    }
}
