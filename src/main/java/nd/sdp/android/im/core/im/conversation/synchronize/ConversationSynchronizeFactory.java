/*
 * Hands out one ConversationSynchronizer per MessageEntity, created on first request and reused
 * after; the lock makes concurrent first requests for the same entity get the same instance.
 */
package nd.sdp.android.im.core.im.conversation.synchronize;

import java.util.EnumMap;
import java.util.Map;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/** One synchronizer per kind of conversation. */
public final class ConversationSynchronizeFactory {
    private final Map<MessageEntity, ConversationSynchronizer> synchronizers =
            new EnumMap<MessageEntity, ConversationSynchronizer>(MessageEntity.class);

    public synchronized ConversationSynchronizer getSynchronizer(MessageEntity entity) {
        ConversationSynchronizer s = synchronizers.get(entity);
        if (s == null) {
            s = new ConversationSynchronizer();
            synchronizers.put(entity, s);
        }
        return s;
    }
}
