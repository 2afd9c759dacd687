/*
 * Hands out one MessageBurner per conversation id. The burner is created on the first request and
 * reused afterwards until clearAll empties the map. Both methods lock the factory, so two threads
 * asking for the same id get the same burner.
 */
package nd.sdp.android.im.core.im.messageBurn;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.im.conversation.MessageBurner;

/** One burner per conversation. */
public final class MessageBurnerFactory {
    public static final MessageBurnerFactory INSTANCE = new MessageBurnerFactory();
    private final Map<String, MessageBurner> burners = new HashMap<String, MessageBurner>();

    private MessageBurnerFactory() {
    }

    public synchronized MessageBurner getBurner(String conversationId) {
        MessageBurner b = burners.get(conversationId);
        if (b == null) {
            b = new MessageBurner(conversationId);
            burners.put(conversationId, b);
        }
        return b;
    }

    /**
     * After clearing, the next getBurner for an id builds a new burner; burners callers still hold
     * are no longer handed out.
     */
    public synchronized void clearAll() {
        burners.clear();
    }
}
