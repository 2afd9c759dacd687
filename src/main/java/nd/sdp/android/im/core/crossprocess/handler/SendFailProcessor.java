/*
 * Marks a sent message as failed. The original send record found from the bundle gets SEND_FAIL
 * status and is then removed from the shared message cache.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.SendMessageRecord;

import nd.sdp.android.im.core.crossprocess.base.MessageStatusProcessor;
import nd.sdp.android.im.core.im.imCore.codec.manager.MessageCache;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * 发送失败数据处理
 */
public class SendFailProcessor extends MessageStatusProcessor {


    /**
     * 此类描述的是：发送消息失败后的回调
     */
    public SendFailProcessor(Context pContext, MessageCache pCache, int pCode) {
        super(pContext,pCache, pCode);
    }

    @Override
    public void handle(Bundle data) {
        SendMessageRecord originMessage = this.getOriginMessage(data);
        // When getOriginMessage finds no record, nothing is updated or removed.
        if (originMessage != null) {
            this.notifySendFail(originMessage);
            // Removal comes after the status update, so the record leaves the cache only after its
            // failure status has been applied.
            messageCache.removeMessage(originMessage);
        }
    }


    /**
     * 消息发送失败后的处理
     *
     * @param msg 消息
     */
    private void notifySendFail(SendMessageRecord msg) {
        if(msg != null){
            updateMessageStatus(msg, MessageStatus.SEND_FAIL);
        }
    }
}
