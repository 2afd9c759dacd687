/*
 * Three session states, declared in a different order than IMConnectionLayerStatus.
 */
package com.nd.sdp.lib.trantor.enumConst;

public enum SessionStatus {
    Disconnected, Connected, Connecting;
}
