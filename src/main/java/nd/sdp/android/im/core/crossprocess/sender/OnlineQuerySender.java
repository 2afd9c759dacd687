/*
 * Asks for the online status of a list of users by sending their uids under "UIDS" in a bundle for
 * code 10024.
 */
package nd.sdp.android.im.core.crossprocess.sender;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 用户在线状态查询发送器
 *
 */
public class OnlineQuerySender extends BaseSender {
    private ArrayList<String> uids = null;

    public OnlineQuerySender(Context pContext, ArrayList<String> listUid) {
        super(pContext);
        // A null or empty uid list throws IllegalArgumentException, so no sender is built for an
        // empty query.
        if (null == listUid || listUid.size() <= 0) {
            throw new IllegalArgumentException("Can not Query Online Info with Empty UID");
        }
        this.uids = listUid;
    }

    public void send() {
        Intent in = createIntent();
        Bundle bundle = createBundle(10024);
        bundle.putStringArrayList("UIDS", uids);
        in.putExtras(bundle);
        context.startService(in);
    }
}
