package com.nd.module_im.contactCache.exception;

import com.nd.module_im.contactCache.ContactCacheType;

/**
 * Reported by a contact cache when fetching one contact of a type failed.
 */
public class GetContactException extends Exception {

    public GetContactException(ContactCacheType type, String key, Throwable cause) {
        super("get " + type + " contact " + key + " failed", cause);
    }
}
