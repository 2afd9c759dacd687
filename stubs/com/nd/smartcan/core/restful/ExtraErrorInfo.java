// Stand-in for the maker's server error body (com.nd.smartcan.core.restful.ExtraErrorInfo), not in the
// repo: the "code" and "message" of a JSON error answer.
package com.nd.smartcan.core.restful;

public class ExtraErrorInfo {
    private final String mCode;
    private final String mMessage;

    public ExtraErrorInfo(String code, String message) {
        mCode = code;
        mMessage = message;
    }

    public String getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
