/*
 * An enum singleton that gives access to the per-user SDK objects. Two come from their own
 * singletons, and the holder owns the synchronize factory itself.
 */
package nd.sdp.android.im.core;

import nd.sdp.android.im.core.im.conversation.ConversationManager;
import nd.sdp.android.im.core.im.conversation.synchronize.ConversationSynchronizeFactory;
import nd.sdp.android.im.core.im.messagePool.UnknownMessagePool;

/** Holds the per-user instances of the SDK; clear() drops them when the user changes or logs out. */
public enum IMSDKInstanceHolder {
    INSTANCE;

    public ConversationManager getConversationManager() {
        return ConversationManager.instance();
    }

    /**
     * clear() replaces this field, so a caller that kept the old factory keeps using it.
     */
    private ConversationSynchronizeFactory synchronizeFactory = new ConversationSynchronizeFactory();

    public ConversationSynchronizeFactory getConversationSynchronizeFactory() {
        return synchronizeFactory;
    }

    public UnknownMessagePool getUnknownMessagePool() {
        return UnknownMessagePool.getInstance();
    }

    /**
     * Resets the conversation manager, replaces the factory and empties the unknown-message pool,
     * in that order.
     */
    public void clear() {
        ConversationManager.reset();
        synchronizeFactory = new ConversationSynchronizeFactory();
        UnknownMessagePool.getInstance().clear();
    }
}
