/*
 * Checked exception for content-service failures, with or without a message.
 */
package com.nd.contentService;

public class ContentServiceException extends java.lang.Exception {
    public ContentServiceException() {
    }
    public ContentServiceException(java.lang.String message) {
        super(message);
    }
}
