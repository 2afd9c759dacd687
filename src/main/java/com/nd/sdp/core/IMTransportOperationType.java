package com.nd.sdp.core;

public interface IMTransportOperationType {
    java.lang.Object SendAckMessage = null;
    java.lang.Object SendBurnMessage = null;
    java.lang.Object SendMarkReadConvMessage = null;
    java.lang.Object SendNormalMessage = null;
    java.lang.Object SendRecallMessage = null;
}
