package nd.sdp.android.im.core.im.saver;

import nd.sdp.android.im.core.im.conversation.ConversationManager;
import nd.sdp.android.im.core.im.imCore.messageReceiver.BaseMessageReceiver;
import nd.sdp.android.im.core.im.imCore.messageReceiver.GroupMessageReceiver;
import nd.sdp.android.im.core.im.imCore.messageReceiver.MessageReceiver;
import nd.sdp.android.im.core.im.imCore.messageReceiver.OfficialAccountMessageReceiver;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.Conversation;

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

    public static void saveMessage(SDPMessageImpl message) {
        if (message == null || message.getConversationId() == null) {
            return;
        }
        receiverOf(message.getConversationId()).receive(message, null);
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
