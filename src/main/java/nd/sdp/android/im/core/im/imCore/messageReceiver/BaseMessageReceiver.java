/*
 * Handles one incoming message in a fixed order, leaving two decisions to subclasses: whether to
 * set the message aside before any work, and which conversation it belongs to when none is passed
 * in. Database work is not done directly. Inbox, message and picture-key actions are queued in
 * DbActionExecutor under the message's local id and run together by one executeAction call. The
 * message is dispatched as received only when that call succeeds. It is then acknowledged. receive
 * returns true on every path, including the ones that save, drop or skip the message.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.dbAction.DbActionExecutor;
import nd.sdp.android.im.core.im.dbAction.impl.InboxItemAction;
import nd.sdp.android.im.core.im.dbAction.impl.MessageAction;
import nd.sdp.android.im.core.im.dbAction.impl.PictureKeyAction;
import nd.sdp.android.im.core.im.helper.MessageSaver;
import nd.sdp.android.im.core.im.imCore.codec.manager.IMAckPoster;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.dao.MessageDao;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * 基类接收器
 */
public abstract class BaseMessageReceiver implements MessageReceiver {

    /**
     * Subclass hook checked before anything else; returning true makes receive hand the message to
     * MessageSaver and stop, with no database action, dispatch or ack.
     */
    protected abstract boolean shouldDefer(SDPMessageImpl msg);

    /**
     * Called only when the caller passed no conversation; a null result makes receive save the
     * message and stop.
     */
    protected abstract Conversation resolveConversation(SDPMessageImpl msg);

    @Override
    public boolean receive(SDPMessageImpl msg, Conversation mConversation) {
        if (null == msg) {
            return true;
        }

        if (this.shouldDefer(msg)) {
            MessageSaver.save(msg);
            return true;
        }

        SDPMessageImpl message = msg;
        Conversation conversation = mConversation;
        if (null == conversation) {
            conversation = this.resolveConversation(message);
            if (null == conversation) {
                MessageSaver.save(msg);
                return true;
            }
        }

        // Every database action for this message is queued under this key, so the executeAction
        // call with the same key runs them as one batch.
        String actionContextId = message.getLocalMsgID();

        // inboxitem数据库操作
        if (message.getInboxMsgId() > 0) {
            // The inbox action is queued before the abandon and duplicate checks, so the duplicate
            // path below still runs it through executeAction.
            InboxItemAction action = new InboxItemAction(message);
            DbActionExecutor.INSTANCE.addAction(actionContextId, action);
        }

        // msg数据库操作
        if (msg.isSaveDb()) {
            // An abandoned key ends processing right after the warning log, with no executeAction,
            // dispatch or ack.
            String replaceId = AbandonCondition.build(message);

            if (MessageDao.isAbandoned(replaceId)) {
                Logger.w("abandon message", "[message msgId =" + message.getMsgId()
                        + ",replaceId = " + message.getReplaceId() + ",time =" + message.getTime() + "]");
                return true;
            }

            // a message that came both pushed and through the inbox sync is kept once
            if (message.getMsgId() > 0 && message.getRecallFlag() == nd.sdp.android.im.sdk.im.enumConst.RecallFlag.RECALL_NONE.getValue()
                    && MessageDao.findByMsgId(message.getConversationId(), message.getMsgId()) != null) {
                // Only the already queued inbox action (if any) runs here; no MessageAction is
                // queued, so the stored copy is not rewritten, and the message is acked but never
                // dispatched.
                DbActionExecutor.INSTANCE.executeAction(actionContextId);
                IMAckPoster.INSTANCE.ackMessage(message);
                return true;
            }

            // 自己发送的带序号消息(平台类型3)，本地已存在时只更新本地消息
            if (message.isFromSelf()
                    && (message.getPlatformType() == 3)
                    && (message.getMsgSeq() > 0)) {
                // Looks for the locally stored copy that carries the same sequence number in this
                // conversation.
                SDPMessageImpl oldMessage = MessageDao.findBySeq(message.getConversationId(), message.getMsgSeq());

                if (null != oldMessage) {
                    MessageStatus oldStatus = oldMessage.getStatus();
                    // Only a copy still sending or failed is promoted to success with the server
                    // time and id; a copy in any other status is left as it is, but the path still
                    // ends the same way.
                    if ((oldStatus == MessageStatus.SEND_SENDING) || (oldStatus == MessageStatus.SEND_FAIL)) {
                        oldMessage.setStatus(MessageStatus.SEND_SUCCESS);
                        oldMessage.setTime(message.getTime());
                        oldMessage.setMsgId(message.getMsgId());
                        MessageDao.update(oldMessage);

                        // 本地发送中或发送失败的消息标记为发送成功并通知
                        SDPMessageImpl updateMsg = oldMessage;
                        MessageDispatcher.instance.onMessageSend(updateMsg, conversation);

                        _IMManager.instance.getCoreOperator().notifySendSuccess(msg);
                    }
                    MessageSaver.save(msg);
                    // This path never calls executeAction: the executor is cleared instead, and
                    // there is no received dispatch and no ack.
                    DbActionExecutor.INSTANCE.clear();
                    return true;
                }
            }

            // An ordinary new message is persisted by this queued action when the batch runs.
            MessageAction action = new MessageAction(message);
            DbActionExecutor.INSTANCE.addAction(actionContextId, action);
        }

        // A picture key is stored for messages that need one, except burn messages.
        if (MessageSaver.needsPictureKey(message) && !message.isBurn()) {
            PictureKeyAction pictureKeyDbAction = new PictureKeyAction(message);
            DbActionExecutor.INSTANCE.addAction(actionContextId, pictureKeyDbAction);
        }

        ((ConversationImpl) conversation).addMessage(message);

        // If the batch fails, listeners are not told of the message, but it is still acked below.
        if (DbActionExecutor.INSTANCE.executeAction(actionContextId)) {
            MessageDispatcher.instance.onMessageReceived(message, conversation);
        }

        IMAckPoster.INSTANCE.ackMessage(message);

        return true;
    }
}
