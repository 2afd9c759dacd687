/*
 * Base for handlers that report the result of a recall request. handleRecallError turns the
 * server's error string into a recall flag through setRecallFlagFromError. When the recall counts
 * as successful, it saves the message. In every case where the conversation is found, it then
 * refreshes the message in that conversation and notifies recall listeners.
 */
package nd.sdp.android.im.core.crossprocess.base;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.core.aidl.SendMessageRecord;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imCore.codec.manager.MessageCache;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.storage.MessageSaver;
import nd.sdp.android.im.core.orm.dao.MessageDao;
import nd.sdp.android.im.core.orm.dao.MessageDao2;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;

public abstract class RecallProcessor extends MessageStatusProcessor {

    public RecallProcessor(Context pContext, MessageCache pCache, int pCode) {
        super(pContext, pCache, pCode);
    }

    /**
     * 失败消息回调
     * @param msg
     * @param strErrMsg
     */
    protected void handleRecallError(SendMessageRecord msg, String strErrMsg) {
        // 数据格式和完整性检查
        if(msg == null || !(msg instanceof SDPMessageImpl)) {
            // A null message also fails the instanceof test, so both cases return here with no
            // effect.
            return;
        }
        Conversation conversation = _IMManager.instance.getConversation(msg.getConversationId());

        // When the conversation is unknown nothing happens at all, and the flag is not even set on
        // the message.
        if(conversation != null) {

            SDPMessageImpl messageImpl = (SDPMessageImpl)msg;
            setRecallFlagFromError(messageImpl, strErrMsg);

            // Only a successful recall is written to storage. For example,
            // "IMCORE/DISP_RECALL_MSG_TIMEOUT" sets RECALL_TIMEOUT and skips these writes, but the
            // conversation is still updated and listeners are still notified below.
            if(messageImpl.getRecallFlag() == RecallFlag.RECALL_SUCCESS.getValue()){
                MessageDao.updateMessage(messageImpl);
                if(MessageSaver.needUpdateDb(messageImpl)){
                    MessageDao2.updateRecallFlag(messageImpl, messageImpl.getConversationId(), true);
                }
                MessageSaver.saveRecalled(messageImpl);
            }

            ((ConversationImpl) conversation).updateMessage(messageImpl);
            MessageDispatcher.instance.onMessageRecalled(messageImpl);
        }
    }

    /**
     * 根据错误消息设置撤回状态
     * @param message 待设置的消息
     * @param strErrorMessage 错误消息
     */
    protected void setRecallFlagFromError(SDPMessageImpl message, String strErrorMessage) {
        // A null or empty error means the recall went through.
        if (TextUtils.isEmpty(strErrorMessage)) {
            Logger.d("chatDebug", "invokeCallBackWithErrorMessage:null error message:" + message.getMsgId());
            message.setRecallFlag(RecallFlag.RECALL_SUCCESS.getValue());
        } else if (strErrorMessage.equalsIgnoreCase("IMCORE/DISP_RECALL_MSG_TIMEOUT")) {
            Logger.d("chatDebug", "invokeCallBackWithErrorMessage:DISP_RECALL_MSG_TIMEOUT:" + message.getMsgId());
            message.setRecallFlag(RecallFlag.RECALL_TIMEOUT.getValue());
        } else if (strErrorMessage.equalsIgnoreCase("IMCORE/DISP_RECALL_MSG_FAILED")) {
            Logger.d("chatDebug", "invokeCallBackWithErrorMessage:DISP_RECALL_MSG_FAILED:" + message.getMsgId());
            message.setRecallFlag(RecallFlag.RECALL_FAILED.getValue());
        } else {
            Logger.d("chatDebug", "invokeCallBackWithErrorMessage:" + strErrorMessage + ":" + message.getMsgId());
            message.setRecallFlag(RecallFlag.RECALL_SUCCESS.getValue());
        }
    }
}
