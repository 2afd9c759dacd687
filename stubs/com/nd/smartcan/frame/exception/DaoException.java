// Stand-in for the maker's data-access failure (com.nd.smartcan.frame.exception.DaoException), not in
// the repo: a failed request of a RestDao, with the request's status and the server's error body.
package com.nd.smartcan.frame.exception;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

public class DaoException extends Exception {
    private final Status mStatus;
    private final ExtraErrorInfo mExtraErrorInfo;

    public DaoException(ResourceException cause) {
        super(cause.getMessage(), cause);
        mStatus = cause.getStatus();
        mExtraErrorInfo = cause.getExtraErrorInfo();
    }

    public DaoException(int code, String message) {
        super(message);
        mStatus = new Status(code, message);
        mExtraErrorInfo = null;
    }

    public Status getStatus() {
        return mStatus;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }
}
