/*
 * Handles a failed recall. The original send record is taken from the bundle by the inherited
 * getOriginMessage and reported through handleRecallError with a fixed error key. It is then
 * removed from the message cache.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.SendMessageRecord;

import nd.sdp.android.im.core.crossprocess.base.RecallProcessor;
import nd.sdp.android.im.core.im.imCore.codec.manager.MessageCache;

/**
 * 撤回消息发送失败
 *
 */
public class RecallFailedReceiver extends RecallProcessor {
    public RecallFailedReceiver(Context pContext, MessageCache cache, int pCode) {
        super(pContext, cache, pCode);
    }

    @Override
    public void handle(Bundle bundle) {
        SendMessageRecord originMsg = getOriginMessage(bundle);
        if (originMsg != null) {
            handleRecallFailed(originMsg);
            // Removal follows the error report, so the record is still cached while the failure is
            // being handled.
            messageCache.removeMessage(originMsg);
        }
    }

    public void handleRecallFailed(SendMessageRecord msg) {
        this.handleRecallError(msg, "IMCORE/DISP_RECALL_MSG_FAILED");
    }
}
