/*
 * Applies a successful send. The original record found from the bundle takes the message id and
 * time carried in the bundle, is marked SEND_SUCCESS, and is removed from the shared message
 * cache.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.SendMessageRecord;

import nd.sdp.android.im.core.crossprocess.base.MessageStatusProcessor;
import nd.sdp.android.im.core.im.imCore.codec.manager.MessageCache;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * 发送成功数据处理
 */
public class SendSuccessProcessor extends MessageStatusProcessor {

    /**
     * 此类描述的是：发送消息成功后的回调
     */
    public SendSuccessProcessor(Context pContext, MessageCache pCache, int pCode) {
        super(pContext, pCache, pCode);
    }

    @Override
    public void handle(Bundle data) {
        SendMessageRecord originMessage = this.getOriginMessage(data);
        if (originMessage != null) {
            // Missing MSG_ID or MSG_TIME keys read as 0.
            long lMsgID = data.getLong("MSG_ID", 0);
            long lMsgTime = data.getLong("MSG_TIME", 0);
            // The cache entry is removed even when markSendSuccess leaves the record unchanged.
            this.markSendSuccess(originMessage, lMsgID, lMsgTime);
            messageCache.removeMessage(originMessage);
        }

    }


    /**
     * 发送消息成功后。做一下处理。
     */
    public void markSendSuccess(SendMessageRecord msg, long lMsgID, long lMsgTime) {
        // Only records that are SDPMessageImpl and need feedback get the new id, time and status;
        // all others are left as they are.
        if(msg != null && (msg instanceof SDPMessageImpl)){
    		if(msg.isNeedFeedback()){
	            // 设置id
	            ((SDPMessageImpl) msg).setMsgId(lMsgID);

	            // 设置顺序使用的时间和显示的时间
	            ((SDPMessageImpl) msg).setTime(lMsgTime);

	            this.updateMessageStatus(msg, MessageStatus.SEND_SUCCESS);
            }
        }
    }
}
