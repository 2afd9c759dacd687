package nd.sdp.android.im.sdk.im.conversation;

public class NoDisturbExt {
    public void setNoDisturbState(boolean a0) { }
    public boolean isNoDisturbSet() { return false; }
}
