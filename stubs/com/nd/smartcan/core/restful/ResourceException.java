// Stand-in for the maker's request failure (com.nd.smartcan.core.restful.ResourceException), not in the
// repo: carries the status and the server's error body.
package com.nd.smartcan.core.restful;

public class ResourceException extends Exception {
    private final Status mStatus;
    private final ExtraErrorInfo mExtraErrorInfo;

    public ResourceException(Status status, ExtraErrorInfo extraErrorInfo, Throwable cause) {
        super(extraErrorInfo != null && extraErrorInfo.getMessage() != null ? extraErrorInfo.getMessage()
                : String.valueOf(status), cause != null ? cause : new Exception(String.valueOf(status)));
        mStatus = status;
        mExtraErrorInfo = extraErrorInfo;
    }

    public Status getStatus() {
        return mStatus;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }
}
