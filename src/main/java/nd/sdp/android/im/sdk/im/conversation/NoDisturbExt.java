package nd.sdp.android.im.sdk.im.conversation;

/** Whether a conversation's notifications are muted (stored as the conversation's "NO_DISTURB" extension). */
public abstract class NoDisturbExt {
    public abstract void setNoDisturbState(boolean noDisturb);

    public abstract boolean isNoDisturbSet();
}
