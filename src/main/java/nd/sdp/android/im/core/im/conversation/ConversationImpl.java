package nd.sdp.android.im.core.im.conversation;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.core.CurrentUser2;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.dao.MessageDao;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.conversation.IdentifiedConversation;
import nd.sdp.android.im.sdk.im.conversation.MessageBurner;
import nd.sdp.android.im.core.im.messageBurn.MessageBurnerFactory;
import nd.sdp.android.im.core.im.publishSubject.OnLineInfoPublishSubject;
import com.nd.sdp.core.aidl.IMOnlineInfo;
import nd.sdp.android.im.sdk.im.conversation.ReceiptExt;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.MessageObserver;
import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * A conversation of the current user. Sending stores the message as "sending" and hands it to the transport
 * process; the send result, received messages and recalls come back through MessageDispatcher.
 */
public class ConversationImpl implements IdentifiedConversation, ReadCursorUpdatable, ReadCursorConversation {
    private static final Gson GSON = new Gson();
    private final ConversationRow row;
    private final List<MessageObserver> observers = new CopyOnWriteArrayList<MessageObserver>();
    private final PublishSubject<ISDPMessage> newMessages = PublishSubject.create();
    private final BehaviorSubject<Integer> unread = BehaviorSubject.create();
    private final PublishSubject<Class<?>> extChanged = PublishSubject.create();
    /** Own messages sent and not answered by the server yet (sending or failed), in the order sent. */
    private final List<SDPMessageImpl> unanswered = new CopyOnWriteArrayList<SDPMessageImpl>();

    public ConversationImpl(ConversationRow row) {
        this.row = row;
    }

    // ---- identity -------------------------------------------------------------------------------------------

    @Override
    public String getConversationId() {
        return row.conversationId;
    }

    @Override
    public String getConversationKey() {
        return row.conversationId;
    }

    @Override
    public String getContactId() {
        return row.contactId;
    }

    @Override
    public String getChatterId() {
        return row.contactId;
    }

    @Override
    public String getChatterURI() {
        return row.contactId;
    }

    @Override
    public String getChatterUri() {
        return row.contactId;
    }

    @Override
    public String getTargetUri() {
        return row.contactId;
    }

    @Override
    public int getType() {
        return row.entity;
    }

    @Override
    public MessageEntity getEntityType() {
        return MessageEntity.getType(row.entity);
    }

    @Override
    public int getEntityGroupType() {
        return EntityGroupType.getType(getEntityType()).getValue();
    }

    // ---- messages -------------------------------------------------------------------------------------------

    private SDPMessageImpl prepare(ISDPMessage message) {
        SDPMessageImpl m = (SDPMessageImpl) message;
        m.setConversationId(row.conversationId);
        m.setSender(CurrentUser2.getUri());
        m.setEntityGroupType(EntityGroupType.getType(getEntityType()));
        m.setRead(true);
        return m;
    }

    @Override
    public void sendMessage(ISDPMessage message) {
        SDPMessageImpl m = prepare(message);
        long ms = System.currentTimeMillis();
        // seconds in the upper 32 bits and milliseconds below, as the server's times; after the latest message
        m.setTime(Math.max((ms / 1000) << 32 | ms % 1000, getLastMsgTime() + 1));
        m.setMsgSeq(System.nanoTime());
        m.setStatus(MessageStatus.SEND_SENDING);
        unanswered.add(m);
        MessageDao.save(m);
        MessageDispatcher.instance.onMessageSend(m, this);
        sendAfterUpload(m);
    }

    /**
     * A message with a local file that is not on the content service yet is sent once its files are uploaded
     * (its url becomes the dentry id); a failed upload fails the message.
     */
    private void sendAfterUpload(final SDPMessageImpl m) {
        if (!(m instanceof nd.sdp.android.im.core.im.messageImpl.FileBodyMessage)) {
            _IMManager.instance.getCoreOperator().sendMessageAsync(m);
            return;
        }
        final nd.sdp.android.im.core.im.messageImpl.FileBodyMessage<?> fm =
                (nd.sdp.android.im.core.im.messageImpl.FileBodyMessage<?>) m;
        final nd.sdp.android.im.core.im.fileImpl.SDPFileImpl file = fm.getBodyFile();
        if (file == null || !android.text.TextUtils.isEmpty(file.getUrl()) || file.getPath() == null
                || !new java.io.File(file.getPath()).isFile()) {
            _IMManager.instance.getCoreOperator().sendMessageAsync(m);
            return;
        }
        file.setMessage(m); // bound again now that the message belongs to this conversation
        final String localPath = new java.io.File(file.getPath()).getAbsolutePath();
        final nd.sdp.android.im.sdk.fileTransmit.FileUploadManager fum =
                nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory.INSTANCE.getUploadManager(row.conversationId);
        fum.addUploadListener(new nd.sdp.android.im.sdk.fileTransmit.UploadListener() {
            @Override
            public void onSuccess(com.nd.smartcan.content.model.Dentry dentry, String path) {
                if (!localPath.equals(path)) {
                    return;
                }
                fum.removeUploadListener(this);
                file.setUrl(dentry.getDentryId().toString());
                if (dentry.getINode() != null && dentry.getINode().getMd5() != null) {
                    file.setMd5(dentry.getINode().getMd5());
                }
                fm.refreshBody();
                MessageDao.update(m);
                sendAfterUpload(m); // the next file (a video after its thumbnail), then the message
            }

            @Override
            public void onFail(String path, Exception e) {
                if (!localPath.equals(path)) {
                    return;
                }
                fum.removeUploadListener(this);
                m.setStatus(MessageStatus.SEND_FAIL);
                MessageDao.update(m);
                MessageDispatcher.instance.onMessageSend(m, ConversationImpl.this);
            }

            @Override
            public void onProgress(String path, long now, long total) {
            }
        });
        try {
            file.upload();
        } catch (nd.sdp.android.im.sdk.exception.IMException e) {
            m.setStatus(MessageStatus.SEND_FAIL);
            MessageDao.update(m);
            MessageDispatcher.instance.onMessageSend(m, this);
        }
    }

    @Override
    public boolean resendMessage(ISDPMessage message) {
        if (message.getStatus() != MessageStatus.SEND_FAIL) {
            return false;
        }
        SDPMessageImpl m = prepare(message);
        m.setStatus(MessageStatus.SEND_SENDING);
        int at = unanswered.indexOf(m);
        if (at < 0) {
            unanswered.add(m);
        } else {
            unanswered.set(at, m); // the copy resent is the one its answer and earlier answers restamp
        }
        MessageDao.save(m);
        MessageDispatcher.instance.onMessageSend(m, this);
        sendAfterUpload(m);
        return true;
    }

    @Override
    public boolean recallMessage(ISDPMessage message) {
        if (!message.isFromSelf() || message.getMsgId() <= 0) {
            return false;
        }
        _IMManager.instance.getCoreOperator().recallMessage((SDPMessageImpl) message);
        return true;
    }

    @Override
    public void saveMessage(ISDPMessage message) {
        SDPMessageImpl m = (SDPMessageImpl) message;
        m.setConversationId(row.conversationId);
        MessageDao.save(m);
    }

    /** Stores the message; a failed one of one's own is sent again (the chat's failed mark on a text or smiley). */
    @Override
    public void updateMessage(ISDPMessage message) {
        if (message.isFromSelf() && message.getStatus() == MessageStatus.SEND_FAIL) {
            resendMessage(message);
            return;
        }
        saveMessage(message);
    }

    @Override
    public void deleteMessage(ISDPMessage message) {
        unanswered.remove(message);
        MessageDao.delete(message);
        for (MessageObserver o : observers) {
            o.onMessageDelete(message, row.conversationId);
        }
        refreshUnread();
    }

    @Override
    public boolean deleteAllMessages() {
        unanswered.clear();
        MessageDao.deleteAll(row.conversationId);
        refreshUnread();
        return true;
    }

    @Override
    public boolean clearMessages() {
        return deleteAllMessages();
    }

    @Override
    public boolean clearAllMessages() {
        return deleteAllMessages();
    }

    @Override
    public ISDPMessage getLastMessage() {
        return MessageDao.getLastMessage(row.conversationId);
    }

    @Override
    public ISDPMessage getLatestMessage() {
        return getLastMessage();
    }

    @Override
    public long getLastMsgTime() {
        ISDPMessage last = getLastMessage();
        return last == null ? 0 : last.getTime();
    }

    /** Newest first, as the chat's history pages take them (it turns each page into its oldest-first order). */
    @Override
    public List<ISDPMessage> getMessagesBefore(ISDPMessage message, int count) {
        List<ISDPMessage> out = new ArrayList<ISDPMessage>(MessageDao.getMessagesBefore(row.conversationId,
                message == null ? 0 : message.getTime(), count));
        for (int i = 0; i < out.size(); i++) { // an unanswered send is given as the object that answers restamp
            int at = unanswered.indexOf(out.get(i));
            if (at >= 0) {
                out.set(i, unanswered.get(at));
            }
        }
        return out;
    }

    /** Stored messages whose text holds the keyword, sent within [startTime, endTime] (ms; empty = no bound), newest first. */
    @Override
    public List<ISDPMessage> searchMessages(String keyword, long offset, int count, String startTime, String endTime) {
        List<ISDPMessage> out = new ArrayList<ISDPMessage>();
        for (SDPMessageImpl m : MessageDao.search(row.conversationId, keyword, startTime, endTime, (int) offset, count)) {
            m.setIsSearch();
            out.add(m);
        }
        return out;
    }

    /**
     * The page of up to count messages with server ids up to beforeMsgId, newest first, from the server's roaming
     * history (its answer comes back through GetHistoryMessagePublishSubject); the stored messages when the server
     * gives none in time.
     */
    @Override
    public Observable<HistoryPage> getHistoryPage(final long beforeMsgId, final int count) {
        return Observable.just(beforeMsgId).map(new Func1<Long, HistoryPage>() {
            @Override
            public HistoryPage call(Long id) {
                rx.subjects.ReplaySubject<HistoryPage> answer = rx.subjects.ReplaySubject.create();
                rx.Subscription asked = nd.sdp.android.im.core.im.publishSubject.GetHistoryMessagePublishSubject
                        .INSTANCE.asObservable().filter(new Func1<HistoryPage, Boolean>() {
                            @Override
                            public Boolean call(HistoryPage page) {
                                return row.conversationId.equals(page.conversationId);
                            }
                        }).first().subscribe(answer);
                _IMManager.instance.getCoreOperator().loadMessagesAfter(row.conversationId, id, count);
                HistoryPage page = answer.timeout(10, java.util.concurrent.TimeUnit.SECONDS)
                        .onErrorReturn(new Func1<Throwable, HistoryPage>() {
                            @Override
                            public HistoryPage call(Throwable throwable) {
                                return null;
                            }
                        }).toBlocking().single();
                asked.unsubscribe();
                if (page != null && page.messages != null) {
                    return page;
                }
                page = new HistoryPage();
                page.conversationId = row.conversationId;
                page.minMsgId = Long.MAX_VALUE;
                for (SDPMessageImpl m : MessageDao.getMessagesUpTo(row.conversationId, id, count)) {
                    page.messages.add(m);
                    page.maxMsgId = Math.max(page.maxMsgId, m.getMsgId());
                    page.minMsgId = Math.min(page.minMsgId, m.getMsgId());
                }
                if (page.messages.isEmpty()) {
                    page.minMsgId = 0;
                }
                return page;
            }
        });
    }

    // ---- read state -----------------------------------------------------------------------------------------

    @Override
    public void markAllMessagesRead() {
        ISDPMessage last = getLastMessage();
        MessageDao.markAllRead(row.conversationId);
        refreshUnread();
        nd.sdp.android.im.sdk.im.conversation.ConversationExtAt at =
                getExtension(nd.sdp.android.im.sdk.im.conversation.ConversationExtAt.class);
        if (at != null && !at.getAtMeInfos().isEmpty()) {
            at.getAtMeInfos().clear();
            saveExtension(at);
        }
        if (last != null && last.getMsgId() > 0 && !last.isFromSelf()) {
            _IMManager.instance.getCoreOperator().sendReadReceipt((SDPMessageImpl) last);
        }
    }

    @Override
    public void markAllAsRead() {
        markAllMessagesRead();
    }

    /** The server's read cursor for this user: messages up to it count as read. */
    @Override
    public void updateReadCursor(long msgId) {
        row.readCursor = msgId;
        MessageDao.markReadBefore(row.conversationId, msgId, null);
        ConversationManager.instance().saveRow(row);
        refreshUnread();
    }

    @Override
    public void updateBatchPartnerReadCursor(long cursor, long time) {
        updatePartnerReadCursor(cursor, time);
    }

    /** The partner's read cursor (for read receipts of sent messages). */
    @Override
    public void updatePartnerReadCursor(long cursor, long time) {
        row.partnerReadCursor = Math.max(row.partnerReadCursor, cursor);
        ConversationManager.instance().saveRow(row);
        saveExtension(new ReceiptExt(row.partnerReadCursor, time / 1000)); // read up to the cursor, at time (s)
    }

    public long getPartnerReadCursor() {
        return row.partnerReadCursor;
    }

    @Override
    public int getUnreadMessageCount() {
        return MessageDao.getUnreadCount(row.conversationId);
    }

    @Override
    public int getUnreadCount() {
        return getUnreadMessageCount();
    }

    @Override
    public Observable<Integer> getUnreadCountObservable() {
        if (!unread.hasValue()) {
            unread.onNext(getUnreadMessageCount());
        }
        return unread.onBackpressureLatest(); // a burst of arrivals keeps the latest count for a slow observer
    }

    @Override
    public Observable<Integer> observeUnreadCount() {
        return getUnreadCountObservable();
    }

    void refreshUnread() {
        unread.onNext(getUnreadMessageCount());
    }

    // ---- observers ------------------------------------------------------------------------------------------

    @Override
    public Observable<ISDPMessage> observeNewMessage() {
        // the newest stored message on each arrival or send: arrivals are handled on several threads, not in order,
        // and a burst of them keeps only the latest for a slow observer
        return newMessages.onBackpressureLatest().map(new Func1<ISDPMessage, ISDPMessage>() {
            @Override
            public ISDPMessage call(ISDPMessage arrived) {
                return getLastMessage();
            }
        });
    }

    @Override
    public void addMessageObserver(MessageObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeMessageObserver(MessageObserver observer) {
        observers.remove(observer);
    }

    /** Stores a message that arrived for this conversation; the receiver tells it once the store's actions went through. */
    public void addMessage(SDPMessageImpl message) {
        message.setConversationId(row.conversationId);
        MessageDao.save(message);
    }

    public void onMessageReceived(ISDPMessage message) {
        if (message instanceof SDPMessageImpl && ((SDPMessageImpl) message).isAtMe() && !message.isFromSelf()) {
            nd.sdp.android.im.sdk.im.conversation.ConversationExtAt at =
                    getExtension(nd.sdp.android.im.sdk.im.conversation.ConversationExtAt.class);
            if (at != null) {
                nd.sdp.android.im.sdk.im.conversation.AtMeInfo info = new nd.sdp.android.im.sdk.im.conversation.AtMeInfo();
                info.setMsgId(message.getMsgId());
                info.setUid(message.getSender());
                at.getAtMeInfos().add(info);
                saveExtension(at);
            }
        }
        newMessages.onNext(message);
        for (MessageObserver o : observers) {
            o.onMessageReceive(message);
        }
        refreshUnread();
    }

    public void onMessageSent(ISDPMessage message) {
        if (message.getStatus() == MessageStatus.SEND_SUCCESS && unanswered.remove(message)) {
            // the server's time can be later than the stamps of messages sent after this one: they go after it
            long time = message.getTime();
            for (SDPMessageImpl later : unanswered) {
                if (later.getMsgSeq() > ((SDPMessageImpl) message).getMsgSeq() && later.getTime() <= time) {
                    later.setTime(++time);
                    MessageDao.update(later);
                }
            }
        }
        newMessages.onNext(message);
        for (MessageObserver o : observers) {
            o.onMessageSend(message);
        }
    }

    public void onMessageRecalled(ISDPMessage message) {
        for (MessageObserver o : observers) {
            o.onMessageRecall(message);
        }
        refreshUnread();
    }

    /** Reloads the unread count after the store was changed from outside. */
    public void refresh() {
        refreshUnread();
    }

    // ---- extensions -----------------------------------------------------------------------------------------

    private String extKey(Class<?> type) {
        return row.conversationId + "/" + ConversationExtManager.keyOf(type);
    }

    /** The stored extension of that type, or a new (unset) one. */
    @Override
    public <T> T getExtension(Class<T> type) {
        try {
            List<ConversationExtRow> rows = ConversationManager.instance().db().findAll(
                    Selector.from(ConversationExtRow.class).where(WhereBuilder.where("ext_key", "=", extKey(type))));
            if (!rows.isEmpty()) {
                return ConversationExtManager.fromJson(rows.get(0).content, type);
            }
            return type.cast(ConversationExtManager.implOf(type).newInstance());
        } catch (DbException e) {
            return null;
        } catch (InstantiationException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    @Override
    public <T> T getExtraInfo(Class<T> type) {
        return getExtension(type);
    }

    @Override
    public <T> T getExt(Class<T> type) {
        return getExtension(type);
    }

    @Override
    public void saveExtension(Object extension) {
        new ConversationExtManager(row.conversationId).saveExt(extension);
        extChanged.onNext(extension.getClass());
        ConversationManager.instance().notifyChanged();
    }

    @Override
    public void updateExtension(Object extension) {
        saveExtension(extension);
    }

    @Override
    public void saveExtraInfo(Object extraInfo) {
        saveExtension(extraInfo);
    }

    /** The extension now and after every change: (value, whether it is set). */
    @Override
    public <T> Observable<Pair<T, Boolean>> observeExt(final Class<T> type) {
        return extChanged.filter(new Func1<Class<?>, Boolean>() {
            @Override
            public Boolean call(Class<?> c) {
                // the aliases of one extension (e.g. StickyExtension and ConversationExt_Sticky) share it
                return ConversationExtManager.keyOf(c).equals(ConversationExtManager.keyOf(type));
            }
        }).startWith(type).map(new Func1<Class<?>, Pair<T, Boolean>>() {
            @Override
            public Pair<T, Boolean> call(Class<?> c) {
                T value = getExtension(type);
                return Pair.create(value, value != null);
            }
        });
    }

    // ---- identified contact -----------------------------------------------------------------------------

    @Override
    public String getIdentity() {
        return row.contactId;
    }

    @Override
    public String getRemoteId() {
        return row.contactId;
    }

    @Override
    public String getHistoryConversationId() {
        return row.conversationId;
    }

    @Override
    public Observable<IMOnlineInfo> getOnlineInfo() {
        ArrayList<String> uids = new ArrayList<String>();
        uids.add(row.contactId);
        _IMManager.instance.getCoreOperator().requestUserStatus(uids);
        return OnLineInfoPublishSubject.INSTANCE.asObservable().filter(new Func1<IMOnlineInfo, Boolean>() {
            @Override
            public Boolean call(IMOnlineInfo info) {
                return row.contactId.equals(info.uid);
            }
        });
    }

    @Override
    public Observable<ReceiptExt> observeReceipt() {
        return extChanged.filter(new Func1<Class<?>, Boolean>() {
            @Override
            public Boolean call(Class<?> c) {
                return c == ReceiptExt.class;
            }
        }).startWith(ReceiptExt.class).map(new Func1<Class<?>, ReceiptExt>() {
            @Override
            public ReceiptExt call(Class<?> c) {
                return getExtension(ReceiptExt.class);
            }
        });
    }

    @Override
    public MessageBurner getMessageBurner() {
        return MessageBurnerFactory.INSTANCE.getBurner(row.conversationId);
    }

    @Override
    public MessageBurner getBurnManager() {
        return getMessageBurner();
    }

    @Override
    public int compareTo(@NonNull Conversation another) {
        long a = getLastMsgTime();
        long b = another.getLastMsgTime();
        return a == b ? 0 : (a > b ? -1 : 1);
    }

    boolean isRecalled(ISDPMessage m) {
        return m.getRecallFlag() != RecallFlag.RECALL_NONE.getValue();
    }
}
