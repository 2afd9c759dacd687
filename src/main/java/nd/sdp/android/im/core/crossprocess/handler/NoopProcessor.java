/*
 * A base processor whose handle ignores every bundle, so requests routed to its code have no
 * effect.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import nd.sdp.android.im.core.crossprocess.base.BaseProcessor;

public class NoopProcessor extends BaseProcessor {
    public NoopProcessor(Context context, int code) {
        super(context, code);
    }

    @Override
    public void handle(Bundle data) {

    }
}
