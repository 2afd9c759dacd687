package nd.sdp.android.im.sdk.im.conversation;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.MessageObserver;
import rx.Observable;

/**
 * A conversation with a person, a group or an account: its messages (stored locally, sent through the transport),
 * its unread count, and its extensions (draft, sticky, no-disturb, receipts, ...) kept per conversation.
 */
public interface Conversation extends Comparable<Conversation> {
    /** One page of history: the messages and the id range they span. */
    class HistoryPage {
        public ArrayList<ISDPMessage> messages = new ArrayList<ISDPMessage>();
        public long maxMsgId;
        public long minMsgId;
        public String conversationId;
    }

    String getConversationId();

    String getConversationKey();

    /** The contact: the other uid, the group id or the account id. */
    String getContactId();

    String getChatterId();

    String getChatterURI();

    String getChatterUri();

    String getTargetUri();

    /** The kind of contact, as MessageEntity value. */
    int getType();

    MessageEntity getEntityType();

    int getEntityGroupType();

    void sendMessage(ISDPMessage message);

    boolean resendMessage(ISDPMessage message);

    boolean recallMessage(ISDPMessage message);

    void saveMessage(ISDPMessage message);

    void updateMessage(ISDPMessage message);

    void deleteMessage(ISDPMessage message);

    boolean deleteAllMessages();

    boolean clearMessages();

    boolean clearAllMessages();

    ISDPMessage getLastMessage();

    ISDPMessage getLatestMessage();

    long getLastMsgTime();

    List<ISDPMessage> getMessagesBefore(ISDPMessage message, int count);

    List<ISDPMessage> searchMessages(String keyword, long offset, int count, String startTime, String endTime);

    Observable<HistoryPage> getHistoryPage(long beforeMsgId, int count);

    void markAllMessagesRead();

    void markAllAsRead();

    int getUnreadMessageCount();

    int getUnreadCount();

    Observable<Integer> getUnreadCountObservable();

    Observable<Integer> observeUnreadCount();

    Observable<ISDPMessage> observeNewMessage();

    void addMessageObserver(MessageObserver observer);

    void removeMessageObserver(MessageObserver observer);

    <T> T getExtension(Class<T> type);

    <T> T getExtraInfo(Class<T> type);

    <T> T getExt(Class<T> type);

    void saveExtension(Object extension);

    void updateExtension(Object extension);

    void saveExtraInfo(Object extraInfo);

    <T> Observable<Pair<T, Boolean>> observeExt(Class<T> type);
}
