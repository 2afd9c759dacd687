/*
 * Holds the integer code an operation is registered under, and gives subclasses the message
 * operator fetched from the transport layer singleton on each call.
 */
package com.nd.sdp.im.transportlayer.operation;

import com.nd.sdp.im.transportlayer.MessageOperator;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;

public abstract class BaseOperation implements Operation{
    /**
     * OperationFactory.register refuses zero, so every subclass must pass a nonzero code.
     */
    protected int code=0;
    public BaseOperation(int pCode){
        this.code=pCode;
    }
    public int getCode() {
        return code;
    }
    protected MessageOperator getTransportOperator(){
        return TransportLayerFactory.getInstance().getMessageTransportOperator();
    }
}
