package nd.sdp.android.im.sdk.im.message;

public interface ISDPMessage {
    default java.lang.String getConversationId() { return null; }
    default boolean isFromSelf() { return false; }
    default int getRecallFlag() { return 0; }
    default nd.sdp.android.im.sdk.im.enumConst.MessageStatus getStatus() { return null; }
    default java.lang.String getLocalMsgID() { return null; }
    default void addExtValue(java.lang.String a0, java.lang.String a1, boolean a2) { }
    default boolean isBurn() { return false; }
    default java.lang.String getContentType() { return null; }
    default long getTime() { return 0; }
    default boolean isRead() { return false; }
    default java.lang.String getReplaceId() { return null; }
    default java.lang.String getExtraValue(java.lang.String a0) { return null; }
    default void removeExtraValue(java.lang.String a0, boolean a1) { }
    default long getMsgId() { return 0; }
    default void setAtUids(java.lang.String[] a0) { }
    default java.lang.String getSender() { return null; }
    default nd.sdp.android.im.sdk.multiLanguage.SupportLanguages getHeader(java.lang.Class<nd.sdp.android.im.sdk.multiLanguage.SupportLanguages> a0) { return null; }
    default nd.sdp.android.im.sdk.multiLanguage.LanguageParameter getHeader(java.lang.Class<nd.sdp.android.im.sdk.multiLanguage.LanguageParameter> a0) { return null; }
    default nd.sdp.android.im.sdk.multiLanguage.TemplateItem getHeader(java.lang.Class<nd.sdp.android.im.sdk.multiLanguage.TemplateItem> a0) { return null; }
    default java.lang.String getRawMessage() { return null; }
    default java.lang.Boolean isNeedNotify() { return null; }
    default boolean isSearch() { return false; }
    default void setStatus(nd.sdp.android.im.sdk.im.enumConst.MessageStatus a0) { }
    default int setRecallFlag(int a0) { return 0; }
}
