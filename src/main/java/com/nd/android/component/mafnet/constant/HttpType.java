package com.nd.android.component.mafnet.constant;

/**
 * HTTP method of a request class, given by its ApiProvider annotation.
 */
public enum HttpType {
    GET, POST, PUT, DELETE
}
