/*
 * Refreshes the account token on a background thread and restarts the IM only when the refresh
 * succeeds and a current user exists; the bundle is not read.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;

import nd.sdp.android.im.core.crossprocess.base.BaseProcessor;
import nd.sdp.android.im.sdk._IMManager;

/***
 * 刷新token并连接Im的代理
 */
public class RefreshTokenRestartProcessor extends BaseProcessor {
    public RefreshTokenRestartProcessor(Context pContext, int pCode) {
        super(pContext, pCode);
    }

    @Override
    public void handle(Bundle data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The refresh and the user lookup both run on the new thread, so handle
                    // returns at once. An AccountException is printed and startIM is skipped, as
                    // it is for a false result or a null user.
                    boolean bOK = UCManager.getInstance().refreshToken();
                    if (bOK) {//刷新token
                        //获取当前用户信息,若存在则重启IM
                        CurrentUser user = UCManager.getInstance().getCurrentUser();
                        if (user != null) {
                            _IMManager.instance.startIM();
                        }
                    }
                } catch (AccountException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
