/*
 * Built from a context and code like the other base processors, but its handle does nothing with
 * the bundle it receives.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import nd.sdp.android.im.core.crossprocess.base.BaseProcessor;

public class NoopSecondProcessor extends BaseProcessor {


    public NoopSecondProcessor(Context pContext, int pCode) {
        super(pContext, pCode);
    }

    @Override
    public void handle(Bundle data) {
    }
}
