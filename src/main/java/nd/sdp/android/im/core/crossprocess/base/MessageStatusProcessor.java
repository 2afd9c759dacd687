/*
 * Base for handlers that react to the outcome of sending a message. A notification Bundle carries
 * the carrier message under the key "MSG". getOriginMessage uses that message's local ID to find
 * the original record in the shared message cache. updateMessageStatus then writes the new status
 * to that record, saves it and notifies listeners of its conversation.
 */
package nd.sdp.android.im.core.crossprocess.base;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.SendMessageRecord;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.imCore.codec.manager.MessageCache;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SyncMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TelMessageImpl;
import nd.sdp.android.im.core.orm.dao.MessageDao;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

public abstract class MessageStatusProcessor extends BaseProcessor {

    /**
     * 消息列队
     */
    protected MessageCache messageCache = null;

    public MessageStatusProcessor(Context pContext, MessageCache pCache, int pCode) {
        // 初始化父类
        super(pContext, pCode);

        // 检查确保所有数据不为空，保证后面的工作不出错
        if(pCache == null) {
            throw new IllegalArgumentException("Message Cache can not be null");
        }
        messageCache = pCache;
    }
    
    private BaseSdpMessage getCarrierMessage(Bundle bundle) {
        if(bundle == null) {
            return null; 
        }else{
        	// getParcelable returns null when the key is absent, so callers must handle null here
        	// as well as for a null bundle.
        	return bundle.getParcelable("MSG");
        }
    }
    
    public SendMessageRecord getOriginMessage(Bundle bundle) {
        SendMessageRecord result = null;
        BaseSdpMessage carrierMsg = getCarrierMessage(bundle);
        if (carrierMsg == null) {
            return result;
        }
        // A miss here is only logged, not thrown; callers receive null and must skip the update.
        result = messageCache.getMessage(carrierMsg.getLocalMsgID());
        if (result == null) {
            TransportLogger.logError("BaseMessageNotificationProcessor", "Warnning!!! Can not find Origin Message, LocalMsgID:" + carrierMsg.getLocalMsgID());
        }
        return result;
    }
    
    protected void updateMessageStatus(SendMessageRecord originMsg, MessageStatus status) {
        // Only plain SDPMessageImpl records are handled; sync and tel subclasses, and any other
        // record type, are left untouched.
        if(originMsg instanceof SDPMessageImpl && !(originMsg instanceof SyncMessageImpl) && !(originMsg instanceof TelMessageImpl)) {
            ((SDPMessageImpl)originMsg).setStatus(status);
            MessageDao.updateMessage((SDPMessageImpl)originMsg);

            Conversation conversation = _IMManager.instance.getConversation((originMsg).getConversationId());
            // The status is already saved before this check, so a missing conversation suppresses
            // only the listener callbacks, not the database write.
            if(conversation != null) {
                MessageDispatcher.instance.onMessageSend((SDPMessageImpl)originMsg, conversation);
                // The send-success hook runs only when the new status is SEND_SUCCESS and the
                // message is also flagged to be saved in the database.
                if(((SDPMessageImpl) originMsg).getStatus() == MessageStatus.SEND_SUCCESS && ((SDPMessageImpl) originMsg).isSaveDb()){
                    _IMManager.instance.getCoreOperator().onMessageSendSuccess((SDPMessageImpl) originMsg);
                }
            }
        }
    }
}
