package com.nd.module_im.contactCache.exception;

/**
 * Thrown by a contact provider or fetcher when it can't give the contact asked for.
 */
public class ContactProviderException extends Exception {

    public ContactProviderException(String message) {
        super(message);
    }

    public ContactProviderException(Throwable cause) {
        super(cause);
    }
}
