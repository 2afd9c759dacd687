/*
 * Adds to the base operation a helper that reads the message parcelable stored under the "MSG" key
 * of the request bundle.
 */
package com.nd.sdp.im.transportlayer.operation;

import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;

public abstract class MessageOperation extends BaseOperation {
    public MessageOperation(int pCode) {
        super(pCode);
    }
    protected BaseSdpMessage getMessage(Bundle parent){
        return (BaseSdpMessage)parent.getParcelable("MSG");
    }
}
