/*
 * Starts the IM on a new background thread one second after the request arrives, without reading
 * the bundle.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import nd.sdp.android.im.core.crossprocess.base.BaseProcessor;
import nd.sdp.android.im.sdk._IMManager;

public class DelayedStartIMProcessor extends BaseProcessor {

    public DelayedStartIMProcessor(Context pContext, int pCode) {
        super(pContext, pCode);
    }

    @Override
    public void handle(Bundle data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // handle returns at once. Any exception during the wait or the start, an
                    // interruption included, is printed and the start is abandoned.
                    Thread.sleep(1000);
                    _IMManager.instance.startIM();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
