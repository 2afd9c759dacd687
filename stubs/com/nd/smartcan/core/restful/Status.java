// Stand-in for the maker's request status (com.nd.smartcan.core.restful.Status), not in the repo: the
// HTTP status code of a failed request, or one of the connector codes below when none came back.
package com.nd.smartcan.core.restful;

public class Status {
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED = new Status(1001, "connection failed");
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT = new Status(1002, "connection timeout");
    public static final Status CONNECTOR_ERROR_UNKNOWN = new Status(1000, "unknown connector error");
    public static final Status CUSTOMIZE_CANCLE_BY_INTERCEPTOR = new Status(1100, "cancelled by interceptor");

    private final int mCode;
    private final String mDescription;

    public Status(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return mCode + " " + mDescription;
    }
}
