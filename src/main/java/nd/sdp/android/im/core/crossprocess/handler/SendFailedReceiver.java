/*
 * Handles a failed send by reading the original record and the "ERR_MSG" text from the bundle.
 * Both are reported through the inherited handleRecallError, and then the record is dropped from
 * the message cache.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.SendMessageRecord;

import nd.sdp.android.im.core.crossprocess.base.RecallProcessor;
import nd.sdp.android.im.core.im.imCore.codec.manager.MessageCache;

/**
 * 消息发送失败
 *
 */
public class SendFailedReceiver extends RecallProcessor {

    public SendFailedReceiver(Context pContext, MessageCache cache, int pCode) {
        super(pContext, cache, pCode);
    }

    @Override
    public void handle(Bundle bundle) {
        if (bundle != null) {
            SendMessageRecord originMsg = getOriginMessage(bundle);
            // Bundle.getString yields null when ERR_MSG is absent, and that null is passed on as
            // the error text.
            String strErrorMsg = bundle.getString("ERR_MSG");
            SendFailedReceiver.this.handleRecallError(originMsg, strErrorMsg);
            messageCache.removeMessage(originMsg);
        }
    }
}
