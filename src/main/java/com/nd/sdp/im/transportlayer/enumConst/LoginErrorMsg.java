package com.nd.sdp.im.transportlayer.enumConst;

/** The err_msg texts the IM server answers a refused login (err_code -32000) with. */
public enum LoginErrorMsg {
    UC_AUTH_INVALID_TIMESTAMP("UC/AUTH_INVALID_TIMESTAMP"),
    UC_AUTH_TOKEN_EXPIRED("UC/AUTH_TOKEN_EXPIRED"),
    UC_AUTH_INVALID_TOKEN("UC/AUTH_INVALID_TOKEN"),
    UC_AUTH_UNAVAILABLE_TOKEN("UC/AUTH_UNAVAILABLE_TOKEN"),
    AUTHDATA_ERROR("AUTHDATA_ERROR"),
    ENCRYPT_UNSUPPORTED("ENCRYPT_UNSUPPORTED");

    private final String desc;

    LoginErrorMsg(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
