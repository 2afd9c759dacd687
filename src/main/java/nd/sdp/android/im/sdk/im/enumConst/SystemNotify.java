package nd.sdp.android.im.sdk.im.enumConst;

public enum SystemNotify {
    GROUP_INVITED, GROUP_JOIN_REQUESTED_NTF, FRIEND_REQUESTED;
}
