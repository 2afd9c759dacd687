// Stand-in for the maker's sign-in client failure (com.nd.smartcan.accountclient.core.AccountException),
// not in the repo.
package com.nd.smartcan.accountclient.core;

public class AccountException extends Exception {
    public AccountException(String message) {
        super(message);
    }
}
