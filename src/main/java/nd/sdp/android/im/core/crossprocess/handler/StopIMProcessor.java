/*
 * Stops the IM on a newly created thread whenever a request arrives, without reading the bundle.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import nd.sdp.android.im.core.crossprocess.base.BaseProcessor;
import nd.sdp.android.im.sdk._IMManager;

/**
 * IM停止处理器
 */
public class StopIMProcessor extends BaseProcessor {

    /**
     * 此类描述的是：停止IM
     *
     */
    public StopIMProcessor(Context pContext, int pCode) {
        super(pContext, pCode);
    }

    @Override
    public void handle(Bundle data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // handle returns before the IM has stopped, and no exception from stopIM is caught
                // here.
                _IMManager.instance.stopIM();
            }
        }).start();
    }
}
