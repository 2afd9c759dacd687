/*
 * Resolves group messages to a conversation from local group membership. No group message is ever
 * deferred. A known conversation is kept only while the user's group list still has the group. An
 * unknown conversation is created when the group is found. Otherwise the message waits in
 * UnknownMessagePool or goes to MessageSaver, depending on its origin and on whether group
 * conversations have finished synchronizing. Every null return also makes BaseMessageReceiver save
 * the message.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.synchronize.ConversationSynchronizer;
import nd.sdp.android.im.core.im.helper.MessageSaver;
import nd.sdp.android.im.core.im.messagePool.UnknownMessagePool;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;

/**
 * 群消息接收类
 */
public class GroupMessageReceiver extends BaseMessageReceiver {

    /**
     * Group messages are never set aside before resolution.
     */
    @Override
    protected boolean shouldDefer(SDPMessageImpl msg) {
        return false;
    }

    @Override
    protected Conversation resolveConversation(SDPMessageImpl msg) {
        if (null == msg) {
            return null;
        }
        Conversation conversation = null;

        //如果找不到对应的Conversation，那么该消息保存到UnknownMessagePool中
        String convId = msg.getConversationId();

        conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(convId);
        // Fetched up front because both the unknown-conversation and unknown-group branches need
        // the synchronizer and the pool.
        ConversationSynchronizer synchronizer = IMSDKInstanceHolder.INSTANCE.getConversationSynchronizeFactory()
                .getSynchronizer(MessageEntity.GROUP);
        UnknownMessagePool pool = IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool();

        if (conversation == null) {
            Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(convId);

            // A group found by conversation id gets a new GROUP conversation built from its own
            // convid and its gid as a string.
            if (group != null) {
                conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager()
                        .createNewConversation(group.getConvid(), "" + group.getGid(), EntityGroupType.GROUP);
            } else {
                // Online messages for an unknown group are always pooled, whatever the
                // synchronization state.
                if (msg.getMessageOrigin() == MessageOrigin.ONLINE) {
                    pool.add(msg);
                } else {
                    // For offline messages, a finished group synchronization means the group is
                    // really unknown, so the message is saved; otherwise it is pooled until
                    // synchronization completes.
                    if (null != synchronizer && synchronizer.isSynchronized()) {
                        MessageSaver.save(msg);
                    } else {
                        pool.add(msg);
                    }
                }
            }
        } else {
            // The conversation exists locally, but the group is checked again so that messages for
            // groups no longer in the user's list are not attached to it.
            Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(convId);
            if (group == null) {
                if (null != synchronizer && synchronizer.isSynchronized()) {
                    MessageSaver.save(msg);
                } else {
                    pool.add(msg);
                }
                // Returning null makes BaseMessageReceiver save the message and skip the rest of
                // receive.
                conversation = null;
            }
        }
        return conversation;
    }

}
