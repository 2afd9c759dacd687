package com.nd.hy.android.error.log.model;

/**
 * The request that failed and what the server answered.
 */
public class RequestMessage {
    public String request;
    public String ip;
    public String responseHeader;
    public String responseBody;
}
