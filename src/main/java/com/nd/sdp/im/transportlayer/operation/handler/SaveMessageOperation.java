/*
 * Passes the message under MSG, read through MessageOperation.getMessage, to the transport
 * operator's burnAfterRead. A null bundle or a missing message makes it a no-op.
 */
package com.nd.sdp.im.transportlayer.operation.handler;

import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.operation.MessageOperation;

public class SaveMessageOperation extends MessageOperation {
    public SaveMessageOperation(int pCode) {
        super(pCode);
    }

    @Override
    public void execute(Bundle parent) {
        if (parent!=null){
            BaseSdpMessage msg = getMessage(parent);
            if (msg!=null){
                getTransportOperator().burnAfterRead(msg);
            }
        }
    }
}
