/*
 * Receives a page of one conversation's history messages from another process, turns it into SDK
 * messages and publishes the page through the history-message subject. handle takes the
 * conversation id and parcelable list from the bundle and passes them to handleConvMessages. That
 * method looks up the conversation, builds each message from its content, and drops recalled,
 * burn-after-reading, unclassifiable, call, sync and module-event messages, plus some control and
 * system ones. Messages that share a replace id collapse to one. The page's id bounds cover every
 * received message, skipped ones included.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.core.aidl.SDPConvMessage;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.base.BaseProcessor;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.factory.MessageFactory;
import nd.sdp.android.im.core.im.imCore.businessProcessor.BusinessProcessor;
import nd.sdp.android.im.core.im.imCore.businessProcessor.BusinessProcessorFactory;
import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.ModuleEventMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SyncMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TelMessageImpl;
import nd.sdp.android.im.core.im.publishSubject.GetHistoryMessagePublishSubject;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话历史消息获取的回调处理
 */
public class ConvMessageResponseProcessor extends BaseProcessor {

    /**
     * 构造函数
     */
    public ConvMessageResponseProcessor(Context context, int nProcessorID) {
        super(context, nProcessorID);
    }

    @Override
    public void handle(Bundle data) {
        // A null bundle publishes nothing at all, whereas an empty or missing list still publishes
        // an empty page.
        if (data != null) {
            String strConvID = data.getString("CONV_ID");
            ArrayList<SDPConvMessage> mListMsg = data.getParcelableArrayList("MSGES");
            handleConvMessages(strConvID, mListMsg);
        }
    }

    /**
     * 处理所有消息
     *
     * @param conversationId 会话ID
     * @param list           消息
     */
    public void handleConvMessages(String conversationId, ArrayList<SDPConvMessage> list) {
        // When getConversation returns null, only an error is logged and no page is published for
        // this id.
        ConversationImpl con = (ConversationImpl) IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId);
        if (con == null) {
            Logger.e("chatLog", "onGetConvMessageResponse can't find conversation:" + conversationId);
        } else if (list == null || list.isEmpty()) {
            // 没有返回的消息
            Logger.e("chatLog", "onGetConvMessageResponse success but no data response:"+conversationId);
            // An empty page carries null messages and leaves maxMsgId and minMsgId at whatever
            // HistoryPage starts them with.
            Conversation.HistoryPage result = new Conversation.HistoryPage();
            result.messages = null;
            result.conversationId = conversationId;
            GetHistoryMessagePublishSubject.INSTANCE.onGetHistoryMessageResult(result);

        } else {
            ISDPMessage pMessage;
            SDPMessageImpl message;
            ArrayList<ISDPMessage> messages = new ArrayList<>();
            // Bounds are widened before any filtering, so skipped messages count too: ids 5, 9, 7
            // give min 5 and max 9 even if all three are dropped.
            long minMsgId = Long.MAX_VALUE;
            long maxMsgId = -1;
            int type = con.getType();
            for (SDPConvMessage msg : list) {
                long msgId = msg.getConvMsgId();
                long time = msg.getMsgTime();
                String senderId = msg.getSendUid();
                String data = msg.getContent();
                maxMsgId = Math.max(maxMsgId, msgId);
                minMsgId = Math.min(minMsgId, msgId);

                //撤回消息不进入会话列表
                if(msg.isRecall()){
                    continue;
                }
                // 这个只是去消息体
                message = MessageFactory.createMessage(
                        data, senderId, msgId, time, 0, conversationId, false, type);

                //目前仅处理给了正确分类描述定义的消息，若消息无法分辨类型，则默认不处理
                if(message == null){
                    // createMessage returns null for content it cannot classify, and such messages
                    // are left out of the page.
                    continue;
                }
                //不处理阅后即焚消息
                if(message.isBurn()){
                    continue;
                }
                //控制消息特殊处理
                if (message instanceof ControlMessageImpl) {
                    // A control message stays in the page when its type is null or says it should
                    // show in the conversation list.
                    ControlType controlType = ((ControlMessageImpl) message).getControlType();
                    if(controlType != null && !controlType.isNeedShowInConversationList()){
                        continue;
                    }
                }
                //通话消息、同步消息和模块事件消息不进入会话列表
                else if(message instanceof TelMessageImpl
                        || message instanceof SyncMessageImpl
                        || message instanceof ModuleEventMessageImpl){
                    continue;
                }
                //处理系统消息
                else if(message instanceof SystemMessageImpl){
                    SystemMessageImpl systemMessage = (SystemMessageImpl) message;
                    SystemNotify notify = systemMessage.getSystemNotify();
                    // A system message is kept only if it has a notify type, a business processor
                    // is registered for it, its raw content parses as JSON, and process returns
                    // true.
                    if(notify == null){
                        continue;
                    }
                    BusinessProcessor processor = BusinessProcessorFactory.instance.getBusinessProcessor(notify);
                    if (processor == null) {
                        continue;
                    }
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(systemMessage.getRawMessage());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.e("chatLog","system message content is not a json:"+systemMessage.getRawMessage());
                        continue;
                    }
                    // process runs here as part of loading history, and only a true result keeps
                    // the message.
                    if(!processor.process(notify, jsonObject)) {
                        continue;
                    }
                }
                message.setIsSearch();
                pMessage = message;
                // findReplaceTarget looks only at messages already kept in this page, not at
                // stored ones.
                ISDPMessage messageToReplace = findReplaceTarget(pMessage.getReplaceId(), messages);
                // 物理删除消息切msgId大的替换小的。
                if (messageToReplace != null) {
                    // Of two messages with one replace id, the larger msgId wins: with kept id 10,
                    // a new id 12 replaces it, while a new id 8, or an equal id, is skipped.
                    if (pMessage.getMsgId() > messageToReplace.getMsgId()) {
                        messages.remove(messageToReplace);
                    } else {
                        continue;
                    }
                }

                // Kept messages are marked RECEIVED, and the page keeps input order except where a
                // replacement removes an earlier entry.
                pMessage.setStatus(MessageStatus.RECEIVED);
                messages.add(pMessage);
            }

            // The messages list may be empty while the bounds still hold the ids of skipped
            // messages.
            Conversation.HistoryPage result = new Conversation.HistoryPage();
            result.maxMsgId = maxMsgId;
            result.minMsgId = minMsgId;
            result.messages = messages;
            result.conversationId = conversationId;
            GetHistoryMessagePublishSubject.INSTANCE.onGetHistoryMessageResult(result);
        }

    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Returns the first kept message whose replace id equals replaceId. It returns null when the
     * list is null or empty or when replaceId is null or empty. A message with a null replace id
     * never matches.
     */
    private ISDPMessage findReplaceTarget(String replaceId, ArrayList<ISDPMessage> targetList) {
        if (targetList == null || targetList.isEmpty() || TextUtils.isEmpty(replaceId)) {
            return null;
        }

        for (ISDPMessage message : targetList) {
            if (replaceId.equals(message.getReplaceId())) {
                return message;
            }
        }

        return null;
    }
}
