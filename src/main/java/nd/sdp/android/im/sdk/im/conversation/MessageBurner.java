package nd.sdp.android.im.sdk.im.conversation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.dao.MessageDao;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Burn-after-reading of one conversation: once a burn message is read its countdown starts; at zero the message
 * is deleted here and the server is told to burn it.
 */
public class MessageBurner {
    public static final int BURN_SECONDS = 10;
    private final String conversationId;
    private final Map<String, BehaviorSubject<Integer>> remaining = new HashMap<String, BehaviorSubject<Integer>>();
    private final Set<String> started = new HashSet<String>();

    public MessageBurner(String conversationId) {
        this.conversationId = conversationId;
    }

    private synchronized BehaviorSubject<Integer> subject(String localMsgId) {
        BehaviorSubject<Integer> s = remaining.get(localMsgId);
        if (s == null) {
            s = BehaviorSubject.create(BURN_SECONDS);
            remaining.put(localMsgId, s);
        }
        return s;
    }

    public Observable<Integer> getRemainTimeObservable(String localMsgId) {
        return subject(localMsgId).asObservable();
    }

    /** The seconds left of a message being burnt, now and at every tick. */
    public Observable<Integer> observeCountDown(String localMsgId) {
        return getRemainTimeObservable(localMsgId);
    }

    public int getRemainBurnTime(String localMsgId) {
        Integer v = subject(localMsgId).getValue();
        return v == null ? BURN_SECONDS : v;
    }

    public synchronized boolean isBurning(String localMsgId) {
        BehaviorSubject<Integer> s = remaining.get(localMsgId);
        return s != null && s.getValue() != null && s.getValue() < BURN_SECONDS;
    }

    /** Starts the countdown of a read burn message (once while it runs). */
    public synchronized void startCountDown(final String localMsgId) {
        if (isBurning(localMsgId) || !started.add(localMsgId)) {
            return;
        }
        final BehaviorSubject<Integer> s = subject(localMsgId);
        Observable.interval(1, TimeUnit.SECONDS).take(BURN_SECONDS).map(new Func1<Long, Integer>() {
            @Override
            public Integer call(Long tick) {
                return BURN_SECONDS - 1 - tick.intValue();
            }
        }).doOnCompleted(new Action0() {
            @Override
            public void call() {
                ended(localMsgId);
                burn(localMsgId);
            }
        }).subscribe(s);
    }

    private synchronized void ended(String localMsgId) {
        started.remove(localMsgId);
    }

    /** A read burn message is burning from now on: its countdown starts (once). */
    public void updateBurnState(String localMsgId) {
        startCountDown(localMsgId);
    }

    /** The message burns: deleted locally, and the server burns its copy. */
    private void burn(String localMsgId) {
        ISDPMessage message = MessageDao.getMessage(conversationId, localMsgId);
        if (message == null) {
            return;
        }
        Conversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation != null) {
            conversation.deleteMessage(message); // its chat shows it gone
        } else {
            MessageDao.delete(message);
        }
        if (message.getMsgId() > 0) {
            _IMManager.instance.getCoreOperator().burnMessage((SDPMessageImpl) message);
        }
    }
}
