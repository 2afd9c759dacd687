package nd.sdp.android.im.sdk.im.conversation;

/** Whether the user is forbidden to speak in this conversation (stored under "FORBID"). */
public class ConversationForbidInfo {
    protected boolean forbidden;

    public boolean isForbidden() {
        return forbidden;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }
}
