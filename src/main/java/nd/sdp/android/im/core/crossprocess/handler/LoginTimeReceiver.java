/*
 * Reads the point id and server time from a login response bundle. The server time goes to the
 * codec manager and the message-complete manager, and then a no-disturb sync is started.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import nd.sdp.android.im.core.crossprocess.base.BaseProcessor;
import nd.sdp.android.im.core.im.imCore.codec.CodecManager;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

/**
 * 处理登录服务器的返回 获得服务器时间
 *
 */
public class LoginTimeReceiver extends BaseProcessor {

    public LoginTimeReceiver(Context pContext, int pCode) {
        super(pContext, pCode);
    }

    @Override
    public void handle(Bundle bundle) {
        if (bundle != null) {
            // Bundle.getLong returns 0 for a missing key, so an absent SERVER_TIME reaches both
            // managers as 0.
            long mPointID = bundle.getLong("POINT_ID");
            long mServerTime = bundle.getLong("SERVER_TIME");
            handleLoginTime(mPointID, mServerTime);
        }
    }

    /**
     * Only lServerTime feeds the two managers, and the no-disturb sync starts only after both have
     * been given the new time.
     */
    public void handleLoginTime(long pointID, long lServerTime) {
        CodecManager.getInstance().setServerTime(lServerTime);
        MessageCompleteManager.INSTANCE.setLoginTime(lServerTime);
        NoDisturbManager.INSTANCE.sync();
    }
}
