package nd.sdp.android.im.sdk.friend.impl;

public class FriendDbManager {
    public static boolean getInstance() { return false; }
}
