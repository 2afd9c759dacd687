/*
 * Logs a debug line and calls startIM directly on the thread that calls handle, unlike the
 * processors that start the IM on a new thread; the bundle is ignored.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.Utils.TransportLogger;

import nd.sdp.android.im.core.crossprocess.base.BaseProcessor;
import nd.sdp.android.im.sdk._IMManager;

/**
 * 此类描述的是：重启IM
 *
 */
public class RestartIMProcessor extends BaseProcessor {

    public RestartIMProcessor(Context pContext, int pCode) {
        super(pContext, pCode);
    }

    @Override
    public void handle(Bundle data) {
        TransportLogger.logDebug("CoreService", "RestartIMProcessor");
        _IMManager.instance.startIM();
    }
}
