/*
 * Resolves official-account messages using the locally stored account looked up by conversation
 * id. Messages that are not online and have no stored account are dealt with early in shouldDefer.
 * They are saved if public-number conversations have finished synchronizing, otherwise pooled, and
 * BaseMessageReceiver then saves them as well. resolveConversation builds a P2P conversation named
 * by the stored account's uri, or by the sender for an online message from an unknown account. In
 * that case it also requests the account's info. A self-sent message with no conversation is
 * logged as an error and saved instead.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.core.agent.IMAgent;
import nd.sdp.android.im.core.im.conversation.synchronize.ConversationSynchronizer;
import nd.sdp.android.im.core.im.helper.MessageSaver;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messagePool.UnknownContactProcessor;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;

/**
 * 公众号消息接收
 */
public class OfficialAccountMessageReceiver extends BaseMessageReceiver {

    @Override
    protected boolean shouldDefer(SDPMessageImpl msg) {
        // Online messages are never deferred here; they are left to resolveConversation, which can
        // create a conversation for an unknown account.
        if ((null != msg)
                && ((msg.getMessageOrigin() != MessageOrigin.ONLINE))) {
            // 非在线消息且本地没有对应的公众号
            OfficialAccountDetail account = MyOfficialAccounts.INSTANCE.dbGetOfficialAccountByConvID(
                    msg.getConversationId());
            if (null == account) {
                ConversationSynchronizer synchronizer = IMSDKInstanceHolder.INSTANCE
                        .getConversationSynchronizeFactory().getSynchronizer(MessageEntity.PUBLIC_NUMBER);
                // A finished synchronization means the account is really missing, so the message
                // is saved; before that it waits in the unknown pool.
                if (null != synchronizer && synchronizer.isSynchronized()) {
                    MessageSaver.save(msg);
                } else {
                    IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().add(msg);
                }
                // Returning true makes BaseMessageReceiver also pass the message to
                // MessageSaver.save, after the save or pooling done above.
                return true;
            }
        }
        return false;
    }

    @Override
    protected Conversation resolveConversation(SDPMessageImpl msg) {
        if (null == msg) {
            return null;
        }
        // Reached only when no conversation was passed in, so a self-sent message has no local
        // conversation to attach to; it is saved and receive stops.
        if (msg.isFromSelf()) {
            //SHOULD NOT RECEIVE PSP MESSAGE FROM SELF WITHOUT SENT OPERATION
            Logger.e("fetalError", "received a psp message from self but had no local conversation");
            MessageSaver.save(msg);
            return null;
        }
        Conversation conversation = null;
        String pspuri = msg.getSender();
        String convid = msg.getConversationId();
        OfficialAccountDetail account = MyOfficialAccounts.INSTANCE.dbGetOfficialAccountByConvID(convid);
        if (null == account) {
            if (msg.getMessageOrigin() == MessageOrigin.ONLINE) {
                //获取PSPUri的Info
                AgentUser pspInfo = IMAgent.getUser(pspuri);
                if (pspInfo != null) {
                    UnknownContactProcessor.INSTANCE.doRequestPspInfo(pspInfo.getUid());
                }
                // Named by the sender uri because no stored account exists yet.
                conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(
                        convid, pspuri, EntityGroupType.P2P);
            } else {
                ConversationSynchronizer synchronizer = IMSDKInstanceHolder.INSTANCE
                        .getConversationSynchronizeFactory().getSynchronizer(MessageEntity.PUBLIC_NUMBER);
                // Same rule as in shouldDefer: save once synchronized, otherwise pool; the null
                // return then makes BaseMessageReceiver save it too.
                if (null != synchronizer && synchronizer.isSynchronized()) {
                    MessageSaver.save(msg);
                } else {
                    IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().add(msg);
                }
            }
        } else {
            // The stored account's uri is turned into the conversation's string name by
            // concatenation.
            conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().createNewConversation(
                    convid, account.getUri() + "", EntityGroupType.P2P);
        }
        return conversation;
    }

}
