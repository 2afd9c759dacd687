/*
 * Handles its processor code by doing nothing with the bundle, so messages routed here are
 * consumed without any effect.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import nd.sdp.android.im.core.crossprocess.base.BaseProcessor;

/**
 * 空处理，收到后不做任何操作
 *
 */
public class NoOpReceiver extends BaseProcessor {

    public NoOpReceiver(Context pContext, int pCode) {
        super(pContext, pCode);
    }

    @Override
    public void handle(Bundle bundle) {
        // do nothing
    }
}
