package com.nd.android.component.mafnet.constant;

/**
 * Where a request field goes: BIND fills a ${name} in the URL, PARAMS the query string, FIELD the body.
 */
public enum FieldType {
    BIND, PARAMS, FIELD
}
