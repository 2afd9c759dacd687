package nd.sdp.android.im.core.crossprocess.base.handler;

import android.content.Context;
import android.os.Bundle;

import nd.sdp.android.im.core.crossprocess.base.BaseProcessor;

/** Takes a transport notification that needs nothing done on the UI side. */
public class NoopFourthProcessor extends BaseProcessor {

    public NoopFourthProcessor(Context context, int code) {
        super(context, code);
    }

    @Override
    public void handle(Bundle data) {

    }
}
