/*
 * Fans each event out in a fixed order: the affected ConversationImpl first, then each registered
 * IMMessageObserver, then an Rx stream, and finally ConversationManager.notifyChanged so
 * conversation lists are rebuilt. Observers sit in a copy-on-write list, and the streams are
 * exposed read-only through asObservable. Connection status is kept in a BehaviorSubject, so it is
 * the only event a late subscriber still gets.
 */
package nd.sdp.android.im.core.im;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.ConversationManager;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IMMessageObserver;
import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/** Tells the UI what happens to messages and to the connection: the IM observers, the conversations, and streams. */
public final class MessageDispatcher {
    public static final MessageDispatcher instance = new MessageDispatcher();

    /**
     * Copy-on-write: an observer may add or remove observers while being notified, and each loop
     * runs over the list as it was when the loop began.
     */
    private final List<IMMessageObserver> observers = new CopyOnWriteArrayList<IMMessageObserver>();
    private final PublishSubject<ISDPMessage> msgReceived = PublishSubject.create();
    private final PublishSubject<ISDPMessage> msgRecalled = PublishSubject.create();
    private final PublishSubject<Void> forceOffline = PublishSubject.create();
    /**
     * Replays the latest status, DISCONNECT before any change, to each new subscriber; the
     * PublishSubjects above deliver only events after subscription.
     */
    private final BehaviorSubject<IMConnectionStatus> connectionStatus =
            BehaviorSubject.create(IMConnectionStatus.DISCONNECT);

    private MessageDispatcher() {
    }

    public void addIMObserver(IMMessageObserver observer) {
        // A null or already registered observer is ignored, so each one is notified at most once
        // per event.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeIMObserver(IMMessageObserver observer) {
        observers.remove(observer);
    }

    public void onMessageReceived(ISDPMessage message, Conversation conversation) {
        if (conversation instanceof ConversationImpl) {
            ((ConversationImpl) conversation).onMessageReceived(message);
        }
        for (IMMessageObserver o : observers) {
            o.onMessageReceived(message);
        }
        msgReceived.onNext(message);
        ConversationManager.instance().notifyChanged();
    }

    /** A sent message changed state (sending, sent, failed). */
    public void onMessageSend(SDPMessageImpl message, Conversation conversation) {
        if (conversation instanceof ConversationImpl) {
            ((ConversationImpl) conversation).onMessageSent(message);
        }
        // Sent-state changes reach observers as onMessageChanged with the raw form, and no stream
        // is fed.
        for (IMMessageObserver o : observers) {
            o.onMessageChanged(message, message.getRawMessage());
        }
        ConversationManager.instance().notifyChanged();
    }

    public void onMessageRecalled(SDPMessageImpl message) {
        // Found by the message's conversation id; a conversation not in ConversationManager's
        // cache is skipped, but observers and the stream are still told.
        ConversationImpl conversation = ConversationManager.instance().getConversation(message.getConversationId());
        if (conversation != null) {
            conversation.onMessageRecalled(message);
        }
        for (IMMessageObserver o : observers) {
            o.onMessageChanged(message, message.getRawMessage());
        }
        msgRecalled.onNext(message);
        ConversationManager.instance().notifyChanged();
    }

    public void onIMConnectionStatusChanged(IMConnectionStatus status) {
        // Stream subscribers get the new status before the observers are called.
        connectionStatus.onNext(status);
        for (IMMessageObserver o : observers) {
            o.onIMConnectionStatusChanged(status);
        }
    }

    public void onForceOffLine() {
        for (IMMessageObserver o : observers) {
            o.onForceOffline();
        }
        forceOffline.onNext(null);
    }

    /** Conversation state changed in the store (read cursors, synced messages): redraw the lists. */
    public void dispatchRefreshUIMessage() {
        ConversationManager.instance().notifyChanged();
    }

    public Observable<ISDPMessage> getMsgReceived() {
        return msgReceived.asObservable();
    }

    public Observable<ISDPMessage> getMsgRecalled() {
        return msgRecalled.asObservable();
    }

    public Observable<Void> getForceOffline() {
        return forceOffline.asObservable();
    }

    public Observable<IMConnectionStatus> getIMConnectionStatus() {
        return connectionStatus.asObservable();
    }

    /** Back to the logged-out state. */
    public void clear() {
        // Only the status stream changes; observers stay registered and are not notified.
        connectionStatus.onNext(IMConnectionStatus.DISCONNECT);
    }
}
