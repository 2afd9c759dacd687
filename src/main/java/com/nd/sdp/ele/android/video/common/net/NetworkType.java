/*
 * The three network states that NetworkStateListener.getNetworkType can return.
 */
package com.nd.sdp.ele.android.video.common.net;

public enum NetworkType {
    NO_CONNECT, WIFI, MOBILE
}
