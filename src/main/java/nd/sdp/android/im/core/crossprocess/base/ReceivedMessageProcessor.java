package nd.sdp.android.im.core.crossprocess.base;

import android.content.Context;

import com.nd.sdp.core.aidl.ConvMessageInfo;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.CurrentUser2;
import nd.sdp.android.im.core.im.factory.MessageFactory;
import nd.sdp.android.im.core.im.imCore.codec.manager.IMAckPoster;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;

public abstract class ReceivedMessageProcessor extends BaseProcessor{
    
    public ReceivedMessageProcessor(Context context, int pCode) {
        super(context, pCode);
    }

    /**
     * 转换ConvMessage为SDKMessage
     * @param msg 待转换的数据
     * @return 转换成功,返回转换成功后的SDKMessage,否则返回null;
     */
    protected SDPMessageImpl castMessage(ConvMessageInfo msg, MessageOrigin origin) {
        SDPMessageImpl result = null;
        if (msg == null) {
            return null;
        }

        // 只接收发送给自己的消息
        if(msg.getUid() != CurrentUser2.getUid()) {
            return null;
        }

        // 转换消息
        result = MessageFactory.createMessage(msg.getContent(), 
                                              msg.getSendUid(), 
                                              msg.getConvMsgId(), 
                                              msg.getMsgTime(), 
                                              msg.getInboxMsgId(), 
                                              msg.getConversationId(), 
                                              msg.isRead(), 
                                              msg.getConvType());
        // A message the factory can't convert is still acknowledged, using only its message time
        // and its inbox id, and then dropped. The caller gets null in both
        // cases.
        if (result == null) {
        	Logger.d("chatLog", "castMessage error:" + msg.getInboxMsgId() + "," + msg.toString());
            SDPMessageImpl msgAck = new SDPMessageImpl();
            msgAck.setTime(msg.getMsgTime());
            msgAck.setInBoxMsgId(msg.getInboxMsgId());
            IMAckPoster.INSTANCE.ackMessage(msgAck);
            return null;
        }

        // Only isRecall() messages are marked as a received recall; the factory takes the read flag.
        if(msg.isRecall()){
            result.setRecallFlag(RecallFlag.RECALL_RECEIVED.getValue());
        }
        result.setPlatformType(msg.getType());

        // 设置消息的其它属性
        result.setMessageOrigin(origin);
        // Status is forced to RECEIVED.
        result.setStatus(MessageStatus.RECEIVED);
        result.setMsgSeq(msg.getMsgSeq());
        result.setIsListen(msg.isListen());

        return result;
    }
    
}
