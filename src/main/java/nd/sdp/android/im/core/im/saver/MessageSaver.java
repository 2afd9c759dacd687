package nd.sdp.android.im.core.im.saver;

import nd.sdp.android.im.core.im.conversation.ConversationManager;
import nd.sdp.android.im.core.im.imCore.messageReceiver.BaseMessageReceiver;
import nd.sdp.android.im.core.im.imCore.messageReceiver.GroupMessageReceiver;
import nd.sdp.android.im.core.im.imCore.messageReceiver.MessageReceiver;
import nd.sdp.android.im.core.im.imCore.businessProcessor.BusinessProcessorFactory;
import nd.sdp.android.im.core.im.imCore.messageReceiver.OfficialAccountMessageReceiver;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.policy.messageFilter.MessageFilter;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

/**
 * Takes a received message to its conversation: group and official-account messages through their receivers
 * (which check membership / subscription), the others (two persons, agents) into their conversation, created
 * when it is new.
 */
public class MessageSaver {
    private static final MessageReceiver DIRECT = new BaseMessageReceiver() {
        @Override
        protected boolean shouldDefer(SDPMessageImpl msg) {
            return false;
        }

        @Override
        protected Conversation resolveConversation(SDPMessageImpl msg) {
            return ConversationManager.instance().getOrCreateConversation(msg.getConversationId());
        }
    };

    public static synchronized void saveMessage(SDPMessageImpl message) { // one at a time: pushes and syncs overlap
        if (message == null || message.getConversationId() == null) {
            return;
        }
        if (message.getConversationId().startsWith("p2p:")
                && !MessageFilter.instance.accept(MessageEntity.PERSON, message)) {
            return; // from a user the current user blacklisted
        }
        if (message instanceof SystemMessageImpl && !applied(((SystemMessageImpl) message).getSystemNotify(), message)) {
            return;
        }
        receiverOf(message.getConversationId()).receive(message, null);
    }

    /** A system notice is first applied to the local state (friends, groups) by its processor; false drops it. */
    private static boolean applied(SystemNotify notify, SDPMessageImpl message) {
        try {
            return notify == null || BusinessProcessorFactory.instance.getBusinessProcessor(notify)
                    .process(notify, new org.json.JSONObject(message.getRawMessage()));
        } catch (org.json.JSONException e) {
            return true;
        }
    }

    static MessageReceiver receiverOf(String conversationId) {
        if (conversationId.startsWith("grp:")) {
            return new GroupMessageReceiver();
        }
        if (conversationId.startsWith("psp:")) {
            return new OfficialAccountMessageReceiver();
        }
        return DIRECT;
    }
}
