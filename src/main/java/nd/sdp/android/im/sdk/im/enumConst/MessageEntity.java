package nd.sdp.android.im.sdk.im.enumConst;

public enum MessageEntity {
    GROUP, PERSON, PUBLIC_NUMBER, APP_AGENT, FRIEND_AGENT, GROUP_AGENT, PSP_AGENT, FILE_ASSISTANT;
    public static nd.sdp.android.im.sdk.im.enumConst.MessageEntity getType(java.lang.String a0, boolean a1) { return null; }
    public int getValue() { return 0; }
    public nd.sdp.android.im.sdk.im.conversation.Conversation getConversation(java.lang.String a0) { return null; }
    public boolean equalsIgnoreCase(java.lang.String a0) { return false; }
}
