/*
 * Sends a heartbeat: each call to send passes startService an intent whose bundle is built for
 * code 10002 and holds no other data.
 */
package nd.sdp.android.im.core.crossprocess.sender;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 心跳包发送
 *
 */
public class PingSender extends BaseSender {

    public PingSender(Context pContext) {
        super(pContext);
    }

    public void send() {
        Intent in = createIntent();
        Bundle bundle = createBundle(10002);
        in.putExtras(bundle);
        getContext().startService(in);
    }

}
