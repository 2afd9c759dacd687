package com.nd.component.slp.hd;

/**
 * The app's signing certificate as the app maker registered it: the RSA public key modulus in hex.
 */
public interface ICertificate {
    String getPublicKey();
}
