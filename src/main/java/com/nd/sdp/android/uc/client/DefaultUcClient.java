/*
 * Adds nothing to UcOkClient; only the no-argument constructor is available.
 */
package com.nd.sdp.android.uc.client;

public class DefaultUcClient extends UcOkClient {
}
