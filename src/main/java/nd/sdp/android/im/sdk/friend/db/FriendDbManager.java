package nd.sdp.android.im.sdk.friend.db;

public class FriendDbManager {
    public static boolean getInstance() { return false; }
}
