/*
 * Handles a forbidden send. The original record found from the bundle gets SEND_FORBIDDEN status
 * and is then removed from the shared message cache.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.SendMessageRecord;

import nd.sdp.android.im.core.crossprocess.base.MessageStatusProcessor;
import nd.sdp.android.im.core.im.imCore.codec.manager.MessageCache;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * 发送禁止数据处理
 */
public class SendForbiddenProcessor extends MessageStatusProcessor {


    /**
     * 此类描述的是：发送消息被禁止后的回调
     */
    public SendForbiddenProcessor(Context pContext, MessageCache pCache, int pCode) {
        super(pContext, pCache, pCode);
    }

    @Override
    public void handle(Bundle data) {
        SendMessageRecord originMessage = this.getOriginMessage(data);
        if (originMessage != null) {
            this.notifySendForbidden(originMessage);
            messageCache.removeMessage(originMessage);
        }
    }


    /**
     * 发送被禁止的消息
     *
     * @param originMessage 消息
     */
    public void notifySendForbidden(SendMessageRecord originMessage) {
        // Unlike handle, this public method does no null check of its own and does not remove the
        // record from the cache.
        this.updateMessageStatus(originMessage, MessageStatus.SEND_FORBIDDEN);
    }

}
