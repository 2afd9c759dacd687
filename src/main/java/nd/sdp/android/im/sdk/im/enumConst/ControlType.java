package nd.sdp.android.im.sdk.im.enumConst;

public enum ControlType {
    SHAKING, TYPING, REFRESH_UI;
    public boolean isNeedShowInConversationList() { return false; }
}
