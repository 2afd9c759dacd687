/*
 * Builds and sends the login request. send reads the current account from UCManager and stops if
 * there is no user or no mac token. Otherwise it fills one bundle for code 10001 in three steps:
 * server address, port and public key, then the user's uid, tokens and times, then app version,
 * device model and network type. The client info and startService steps run only when the user
 * step has completed and set the ENCRYPT flag.
 */
package nd.sdp.android.im.core.crossprocess.sender;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.Utils.NetworkUtils;
import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import nd.sdp.android.im.core.CurrentUser2;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.utils.AppUtils;
import nd.sdp.android.im.sdk.IMSdkConfigurator;

/**
 * 登录发送器
 *
 */
public class LoginInfoSender extends BaseSender {


    /**
     * 默认构造
     *
     * @param pContext 上下文环境
     */
    public LoginInfoSender(Context pContext) {
        super(pContext);
    }

    public void send() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        if (user == null || user.getMacToken() == null) {
            return;
        }
        Intent in = createIntent();
        Bundle bundle = createBundle(10001);
        // 登录服务器地址
        putServerInfo(bundle);
        putUserInfo(user, bundle);
        // ENCRYPT is put last in putUserInfo, so it is present only when every user field was read
        // without an exception. If any getter throws, the login is not sent, and the dispatcher
        // has already been told of a forced offline.
        if (!bundle.containsKey("ENCRYPT")) {
            return;
        }
        putClientInfo(bundle);
        in.putExtras(bundle);
        context.startService(in);

    }

    // 服务器地址
    private void putServerInfo(Bundle bundle) {
        // Server values are read from static IMSdkConfigurator fields at send time, so changes
        // made before send are picked up.
        String ip = IMSdkConfigurator.serverAddress;
        int port = IMSdkConfigurator.serverPort;
        putServerAddress(ip, port, bundle);
    }

    private void putServerAddress(String pAddr, int pPort, Bundle bundle) {
        bundle.putString("SERVER_ADDR", pAddr);
        bundle.putInt("SERVER_PORT", pPort);
        bundle.putString("SERVER_PUBLIC_KEY", IMSdkConfigurator.serverPublicKey);
    }

    //用户有关信息
    private void putUserInfo(CurrentUser user, Bundle bundle) {
        // Any exception from the account getters, such as one caused by a null user object, is
        // caught here instead of escaping from send.
        try {
            bundle.putLong("UID", user.getUser().getUid());
            bundle.putString("ACCESS_TOKEN", user.getMacToken().getAccessToken());
            bundle.putLong("TOKEN_LOGIN_TIME", user.getLoginTime());
            bundle.putLong("TOKEN_CURRENT_TIME", user.getMacToken().getCurrentTime().getTime());
            bundle.putString("MAC_KEY", user.getMacToken().getMacKey());
            bundle.putBoolean("ENCRYPT", true);
        } catch (Exception e) {
            e.printStackTrace();
            MessageDispatcher.instance.onForceOffLine();
        }
    }

    // 客户端相关信息
    private void putClientInfo(Bundle bundle) {
        String appVersion = AppUtils.getAppVersion(CurrentUser2.getContext());
        String deviceName = Build.MODEL;
        // A null or empty Build.MODEL falls back to "android".
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = "android";
        }
        IMNetwokType imNetwokType = NetworkUtils.getNetworkType(context);
        String networkType;
        // A null network type is reported with the UNKNOWN description, the same as UNKNOWN
        // itself.
        if (imNetwokType != null && imNetwokType != IMNetwokType.UNKNOWN) {
            networkType = imNetwokType.getDesc();
        } else {
            networkType = IMNetwokType.UNKNOWN.getDesc();
        }
        bundle.putString("APP_VERSION", appVersion);
        bundle.putString("DEVICE_NAME", deviceName);
        bundle.putString("NETWORK_TYPE", networkType);
    }

}
