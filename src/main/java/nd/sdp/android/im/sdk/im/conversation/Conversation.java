package nd.sdp.android.im.sdk.im.conversation;

public interface Conversation {
    default java.lang.String getContactId() { return null; }
    default java.lang.String getChatterURI() { return null; }
    default void sendMessage(nd.sdp.android.im.sdk.im.message.ISDPMessage a0) { }
    default java.lang.String getConversationId() { return null; }
    default java.lang.Object recallMessage(nd.sdp.android.im.sdk.im.message.ISDPMessage a0) { return null; }
    default void saveMessage(nd.sdp.android.im.sdk.im.message.ISDPMessage a0) { }
    default nd.sdp.android.im.sdk.im.message.ISDPMessage getLastMessage() { return null; }
    default nd.sdp.android.im.sdk.im.conversation.ConversationExt_Draft getExt(java.lang.Class<nd.sdp.android.im.sdk.im.conversation.ConversationExt_Draft> a0) { return null; }
    default boolean deleteAllMessages() { return false; }
    default void markAllMessagesRead() { }
    default void addMessageObserver(nd.sdp.android.im.sdk.im.observer.MessageObserver a0) { }
    default int getUnreadMessageCount() { return 0; }
    default void removeMessageObserver(nd.sdp.android.im.sdk.im.observer.MessageObserver a0) { }
    default nd.sdp.android.im.sdk.im.conversation.ConversationDraft getExtraInfo(java.lang.Class<nd.sdp.android.im.sdk.im.conversation.ConversationDraft> a0) { return null; }
    default void saveExtraInfo(nd.sdp.android.im.sdk.im.conversation.ConversationDraft a0) { }
    default java.util.List<nd.sdp.android.im.sdk.im.message.ISDPMessage> getMessagesBefore(nd.sdp.android.im.sdk.im.message.ISDPMessage a0, int a1) { return null; }
    default nd.sdp.android.im.sdk.im.conversation.ConversationTopInfo getExtension(java.lang.Class<nd.sdp.android.im.sdk.im.conversation.ConversationTopInfo> a0) { return null; }
    default void saveExtension(nd.sdp.android.im.sdk.im.conversation.ConversationTopInfo a0) { }
    default java.lang.String getConversationKey() { return null; }
    default java.lang.Object clearMessages() { return null; }
    default java.lang.String getChatterId() { return null; }
    default nd.sdp.android.im.sdk.im.conversation.ConversationTopInfo getExtension(java.lang.Class<nd.sdp.android.im.sdk.im.conversation.ReceiptExt> a0) { return null; }
    default nd.sdp.android.im.sdk.im.conversation.ConversationForbidInfo getExtraInfo(java.lang.Class<nd.sdp.android.im.sdk.im.conversation.ConversationForbidInfo> a0) { return null; }
    default nd.sdp.android.im.sdk.im.conversation.ConversationAtInfo getExtraInfo(java.lang.Class<nd.sdp.android.im.sdk.im.conversation.ConversationAtInfo> a0) { return null; }
    default rx.Observable<nd.sdp.android.im.sdk.im.conversation.Conversation.HistoryPage> getHistoryPage(long a0, int a1) { return null; }
    default nd.sdp.android.im.sdk.im.conversation.ConversationTopInfo getExtension(java.lang.Class<nd.sdp.android.im.sdk.im.conversation.ConversationExtAt> a0) { return null; }
    default java.lang.String getTargetUri() { return null; }
    default java.lang.String getChatterUri() { return null; }
    default int getEntityGroupType() { return 0; }
    default java.util.List<nd.sdp.android.im.sdk.im.message.ISDPMessage> searchMessages(java.lang.String a0, long a1, int a2, java.lang.String a3, java.lang.String a4) { return null; }
    default int getUnreadCount() { return 0; }
    default void markAllAsRead() { }
    default nd.sdp.android.im.sdk.im.conversation.ReceiptExt getExtension(java.lang.Class<nd.sdp.android.im.sdk.im.conversation.ConversationExtDraft> a0) { return null; }
    default nd.sdp.android.im.sdk.im.conversation.ConversationExtAt getExtension(java.lang.Class<nd.sdp.android.im.sdk.im.conversation.ConversationExtTop> a0) { return null; }
    default void updateExtension(nd.sdp.android.im.sdk.im.conversation.ConversationExtTop a0) { }
    default java.lang.Object observeNewMessage() { return null; }
    default rx.Observable<? extends android.support.v4.util.Pair<nd.sdp.android.im.sdk.im.conversation.ConversationExt_Draft,java.lang.Boolean>> observeExt(java.lang.Class<nd.sdp.android.im.sdk.im.conversation.ConversationExt_At> a0) { return null; }
    default rx.Observable<java.lang.Integer> observeUnreadCount() { return null; }
    default rx.Observable<? extends android.support.v4.util.Pair<nd.sdp.android.im.sdk.im.conversation.ConversationExt_Draft,java.lang.Boolean>> observeExt(java.lang.Class<nd.sdp.android.im.sdk.im.conversation.ConversationExt_Sticky> a0) { return null; }
    default rx.Observable<? extends android.support.v4.util.Pair<nd.sdp.android.im.sdk.im.conversation.ConversationExt_Draft,java.lang.Boolean>> observeExt(java.lang.Class<nd.sdp.android.im.sdk.im.conversation.ConversationExt_Draft> a0) { return null; }
    default nd.sdp.android.im.sdk.im.conversation.ConversationExt_Draft getExt(java.lang.Class<nd.sdp.android.im.sdk.im.conversation.ConversationExt_Receipt> a0) { return null; }
    default rx.Observable<? extends android.support.v4.util.Pair<nd.sdp.android.im.sdk.im.conversation.ConversationExt_Draft,java.lang.Boolean>> observeExt(java.lang.Class<nd.sdp.android.im.sdk.im.conversation.ConversationExt_Receipt> a0) { return null; }
    default long getLastMsgTime() { return 0; }
    default rx.Observable<java.lang.Integer> getUnreadCountObservable() { return null; }
    default void updateMessage(nd.sdp.android.im.sdk.im.message.ISDPMessage a0) { }
    default java.lang.Object resendMessage(nd.sdp.android.im.sdk.im.message.ISDPMessage a0) { return null; }
    default boolean clearAllMessages() { return false; }
    default void deleteMessage(nd.sdp.android.im.sdk.im.message.ISDPMessage a0) { }
    default java.lang.Object getLatestMessage() { return null; }
    default java.lang.Object getEntityType() { return null; }
    default nd.sdp.android.im.sdk.im.conversation.ConversationExtAt getExtension(java.lang.Class<nd.sdp.android.im.sdk.im.conversation.StickyExtension> a0) { return null; }
    default void saveExtension(nd.sdp.android.im.sdk.im.conversation.StickyExtension a0) { }
    default nd.sdp.android.im.sdk.im.enumConst.MessageEntity getType() { return null; }
    default nd.sdp.android.im.sdk.im.conversation.ConversationExtDraft getExtension(java.lang.Class<nd.sdp.android.im.sdk.im.conversation.NoDisturbExt> a0) { return null; }
    default void updateExtension(nd.sdp.android.im.sdk.im.conversation.NoDisturbExt a0) { }
    public static class HistoryPage {
        public java.util.ArrayList<nd.sdp.android.im.sdk.im.message.ISDPMessage> messages;
        public long maxMsgId;
        public long minMsgId;
        public java.lang.String conversationId;
    }
}
