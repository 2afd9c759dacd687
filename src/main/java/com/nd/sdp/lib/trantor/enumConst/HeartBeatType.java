/*
 * Four heartbeat modes, declared from None to Both.
 */
package com.nd.sdp.lib.trantor.enumConst;

public enum HeartBeatType {
    None, Recv, Send, Both;
}
