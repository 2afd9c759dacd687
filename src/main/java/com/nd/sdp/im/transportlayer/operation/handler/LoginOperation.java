/*
 * Starts an IM session from login parameters carried in a bundle. execute reads the server,
 * credential and device values with defaults, and stops silently if any credential check fails.
 * Otherwise it stores the server settings in the config manager, and the session, encryption and
 * device details in the connection state, all before calling startIM(uid). The three protected
 * getters fetch these collaborators from the factories on every call, which lets a subclass
 * replace them.
 */
package com.nd.sdp.im.transportlayer.operation.handler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.TransportManager;
import com.nd.sdp.im.transportlayer.TransportConfig;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.innnerManager.ConnectionState;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.im.transportlayer.operation.BaseOperation;

public class LoginOperation extends BaseOperation {
    private Context context = null;

    public LoginOperation(Context pContext, int pCode) {
        super(pCode);
        if (pContext == null) {
            throw new IllegalArgumentException("");
        }
        this.context = pContext;
    }

    @Override
    public void execute(Bundle parent) {
        // Unlike the other handlers, this one throws on a null bundle rather than ignoring it.
        if (parent == null) {
            throw new IllegalArgumentException("");
        }

        String serverAddr = parent.getString("SERVER_ADDR", "");
        int serverPort = parent.getInt("SERVER_PORT", 0);
        long uid = parent.getLong("UID", 0);
        String accessToken = parent.getString("ACCESS_TOKEN", "");
        long loginTime = parent.getLong("TOKEN_LOGIN_TIME", 0);
        long currentTime = parent.getLong("TOKEN_CURRENT_TIME", 0);
        String macKey = parent.getString("MAC_KEY", "");
        boolean encrypt = parent.getBoolean("ENCRYPT", false);
        String appVersion = parent.getString("APP_VERSION", "1.0");
        String deviceName = parent.getString("DEVICE_NAME", "android");
        String networkType = parent.getString("NETWORK_TYPE", "WIFI");
        // The token and the MAC key are written as *** while the other values appear as given.
        TransportLogger.logDebug("TOKEN", "uid:" + uid + " accessToken:***" + " loginTime:" + loginTime + " currentTime:" + currentTime + " macKey:***" + " encrypt:" + encrypt);
        // only log in with a complete set of credentials
        if(TextUtils.isEmpty(accessToken)||loginTime<=0
                ||currentTime <=0||TextUtils.isEmpty(macKey)
                ||uid<=0){
            // For example, a uid of 0, a missing ACCESS_TOKEN or a TOKEN_CURRENT_TIME of 0 returns
            // here, with nothing stored and no session started.
            return;
        }
        // The server address and port are not part of the check above, so their defaults are
        // stored if the keys are absent.
        getConfigManager().setServerAddress(serverAddr, serverPort);
        // SERVER_PUBLIC_KEY is read with no default, so an absent key is passed on as null.
        getConfigManager().setServerPublicKey(parent.getString("SERVER_PUBLIC_KEY"));
        getLoginInfo().saveUserSession(uid, accessToken, loginTime,currentTime, macKey);
        getLoginInfo().setEncrypt(encrypt);
        getLoginInfo().saveDeviceInfo(appVersion, deviceName, networkType);
        // Called only after every value above has been saved.
        getTransportManager().startIM(uid);
    }

    protected TransportConfig getConfigManager() {
        return TransportLayerFactory.getInstance().getTransportConfigManager();
    }

    protected TransportManager getTransportManager() {
        return TransportLayerFactory.getInstance().getTransportManager();
    }

    protected ConnectionState getLoginInfo(){
        return TransportLayerInnerFactory.getInstance().getLoginInfoProvider();
    }
}
