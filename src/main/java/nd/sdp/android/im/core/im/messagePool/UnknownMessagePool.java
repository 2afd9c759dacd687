package nd.sdp.android.im.core.im.messagePool;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import rx.Observable;

/** Messages that arrived for a conversation not known yet (a group or account being synced); kept until it is. */
public final class UnknownMessagePool {
    private static final UnknownMessagePool INSTANCE = new UnknownMessagePool();
    private final List<SDPMessageImpl> messages = new ArrayList<SDPMessageImpl>();

    private UnknownMessagePool() {
    }

    public static UnknownMessagePool getInstance() {
        return INSTANCE;
    }

    /** Keeps the message; emits how many messages are pooled. */
    public synchronized Observable<Integer> add(SDPMessageImpl message) {
        messages.add(message);
        return Observable.just(messages.size());
    }

    /** Takes out the pooled messages of a conversation. */
    public synchronized List<SDPMessageImpl> take(String conversationId) {
        List<SDPMessageImpl> out = new ArrayList<SDPMessageImpl>();
        for (SDPMessageImpl m : new ArrayList<SDPMessageImpl>(messages)) {
            if (conversationId.equals(m.getConversationId())) {
                out.add(m);
                messages.remove(m);
            }
        }
        return out;
    }

    public synchronized void clear() {
        messages.clear();
    }
}
