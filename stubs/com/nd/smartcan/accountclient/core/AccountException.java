// Stand-in for the maker's sign-in client failure (com.nd.smartcan.accountclient.core.AccountException),
// not in the repo: a DaoException of the sign-in client (code: the HTTP-like status of the failure).
package com.nd.smartcan.accountclient.core;

import com.nd.smartcan.frame.exception.DaoException;

public class AccountException extends DaoException {
    public AccountException(int code, String message) {
        super(code, message);
    }
}
