/*
 * Sends the message under MSG through the transport operator, choosing between a plain send and a
 * send with receipt details. A null bundle or a missing message does nothing.
 */
package com.nd.sdp.im.transportlayer.operation.handler;

import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.ReceiptInfo;
import com.nd.sdp.im.transportlayer.operation.MessageOperation;

import java.util.List;

public class ReceiptOperation extends MessageOperation {

    public ReceiptOperation(int pCode) {
        super(pCode);
    }

    @Override
    public void execute(Bundle parent) {
        if (parent!=null){
            BaseSdpMessage msg = getMessage(parent);
            if (msg!=null){
                List<ReceiptInfo> receiptInfos = parent.getParcelableArrayList("RECEIPT_INFOS");
                // RECEIPT_ALL defaults to false when absent. For example, no RECEIPT_INFOS and no
                // RECEIPT_ALL gives a plain sendMessage, while RECEIPT_ALL true with a null list
                // still goes to sendMessageWithReceipt.
                boolean receiptAll = parent.getBoolean("RECEIPT_ALL");
                // without any receipt data the message is sent on its own
                if(!receiptAll&&receiptInfos==null){
                    getTransportOperator().sendMessage(msg);
                }else{
                    getTransportOperator().sendMessageWithReceipt(msg,receiptInfos,receiptAll);
                }
            }
        }
    }
}
