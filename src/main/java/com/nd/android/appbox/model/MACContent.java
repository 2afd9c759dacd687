package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The MAC token parts that the sign-in client computes for a request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MACContent {

    public String access_token;
    public String nonce;
    public String mac;
}
