/*
 * Reacts to a forced-offline notice by calling MessageDispatcher's onForceOffLine. The bundle is
 * never read, so a null bundle leads to the same call.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import nd.sdp.android.im.core.crossprocess.base.BaseProcessor;
import nd.sdp.android.im.core.im.MessageDispatcher;

/**
 * 处理被强制下线消息
 *
 */
public class ForceOfflineReceiver extends BaseProcessor {

    public ForceOfflineReceiver(Context pContext, int pCode) {
        super(pContext, pCode);
    }

    @Override
    public void handle(Bundle bundle) {
        MessageDispatcher.instance.onForceOffLine();
    }
}
