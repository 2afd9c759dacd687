package com.nd.sdp.im.transportlayer.enumConst;

public enum LoginErrorMsg {
    UC_AUTH_INVALID_TIMESTAMP, UC_AUTH_TOKEN_EXPIRED, UC_AUTH_INVALID_TOKEN, UC_AUTH_UNAVAILABLE_TOKEN, AUTHDATA_ERROR, ENCRYPT_UNSUPPORTED;
    public java.lang.String getDesc() { return null; }
}
