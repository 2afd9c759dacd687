package com.nd.sdp.lib.trantor.session;

public class SocketFactory {
    public static nd.sdp.android.im.sdk.friend.MyFriends getInstance() { return null; }
}
