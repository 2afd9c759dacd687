/*
 * Handles a cross-process notice that message completion has finished by calling
 * notifyCompleteFinished on the shared completion manager.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import nd.sdp.android.im.core.crossprocess.base.BaseProcessor;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;

/**
 * 消息补齐完成数据处理
 */
public class CompleteFinishedProcessor extends BaseProcessor {

    public CompleteFinishedProcessor(Context pContext, int pCode) {
        super(pContext, pCode);
    }

    @Override
    public void handle(Bundle data) {
        // A null bundle is ignored, but the bundle's contents are never read: any non-null bundle
        // triggers the notice.
        if (data != null) {
            MessageCompleteManager.INSTANCE.notifyCompleteFinished();
        }
    }
}
