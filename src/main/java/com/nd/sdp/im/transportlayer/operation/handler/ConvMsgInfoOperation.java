/*
 * Reads a conversation id and a list of ConvMsgInfo parcelables from the bundle and passes both to
 * the transport operator's markDelivered. A null bundle does nothing.
 */
package com.nd.sdp.im.transportlayer.operation.handler;

import android.os.Bundle;

import com.nd.sdp.core.aidl.ConvMsgInfo;
import com.nd.sdp.im.transportlayer.operation.BaseOperation;

import java.util.List;

public class ConvMsgInfoOperation extends BaseOperation {
    public ConvMsgInfoOperation(int pCode) {
        super(pCode);
    }

    @Override
    public void execute(Bundle parent) {
        if (parent!=null){
            String convId = parent.getString("CONV_ID");
            List<ConvMsgInfo> convMsgInfos = parent.getParcelableArrayList("CONV_MSG_INFOS");
            getTransportOperator().markDelivered(convId,convMsgInfos);
        }
    }
}
