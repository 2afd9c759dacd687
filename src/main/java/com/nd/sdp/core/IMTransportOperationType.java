package com.nd.sdp.core;

/** What a message handed to CoreService is to be sent as. */
public enum IMTransportOperationType {
    SendNormalMessage(1), SendAckMessage(2), SendRecallMessage(3), SendMarkReadConvMessage(4), SendBurnMessage(5);

    private final int value;

    IMTransportOperationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
