/*
 * Keeps at most one Filter per MessageEntity in a singleton; accept asks that kind's filter and
 * keeps the message when none is registered.
 */
package nd.sdp.android.im.core.policy.messageFilter;

import java.util.EnumMap;
import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/** Per kind of conversation, decides whether a received message is kept. */
public enum MessageFilter {
    instance;

    public interface Filter {
        boolean accept(SDPMessageImpl message);
    }

    private final Map<MessageEntity, Filter> filters = new EnumMap<MessageEntity, Filter>(MessageEntity.class);

    public synchronized void registerMessageFilter(MessageEntity entity, Filter filter) {
        // Registering again for the same kind replaces the earlier filter.
        filters.put(entity, filter);
    }

    public synchronized boolean accept(MessageEntity entity, SDPMessageImpl message) {
        Filter f = filters.get(entity);
        // The filter runs while this instance's lock is held.
        return f == null || f.accept(message);
    }
}
