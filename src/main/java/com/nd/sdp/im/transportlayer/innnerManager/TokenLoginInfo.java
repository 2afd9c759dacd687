/*
 * Holds the signed-in user's token session and device details in memory, writes every change
 * through to the SessionConfig given at construction, and derives a per-request MAC signature from
 * them. The constructor loads all persisted values, so the field defaults only matter until load
 * runs. The setters and save methods write to the store only when a value differs. refreshMacSign
 * must run before getMacSign or getAuthNonce return anything but empty strings, and it must run
 * again for each new nonce; clear wipes both memory and the store.
 */
package com.nd.sdp.im.transportlayer.innnerManager;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.nd.sdp.im.transportlayer.Utils.SessionConfig;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TokenLoginInfo implements ConnectionState {
    private long uid = 0;
    private String accessToken = "";
    private String macSign = "";
    private String authNonce = "";
    private long loginTime = 0;
    private long currentTime = 0;
    private String macKey = "";
    private boolean encrypt = false;
    private String appVersion = "1.0";
    private String deviceName = "android";
    private String networkType = "WIFI";

    protected Context context = null;
    protected SessionConfig saveProvider = null;

    /**
     * Both arguments are required; a null for either throws IllegalArgumentException with an empty
     * message before anything is loaded.
     */
    public TokenLoginInfo(Context pContext, SessionConfig pSaveContentProvider) {
        if (pContext == null || pSaveContentProvider == null) {
            throw new IllegalArgumentException("");
        }
        this.context = pContext;
        this.saveProvider = pSaveContentProvider;
        load();
    }

    /**
     * Overwrites every field except macSign and authNonce, which are never persisted and start
     * empty.
     */
    private void load() {
        uid = saveProvider.getUserId();
        accessToken = saveProvider.getAccessToken();
        loginTime = saveProvider.getLoginTime();
        currentTime = saveProvider.getCurrentTime();
        macKey = saveProvider.getMacKey();
        encrypt = saveProvider.isEncrypt();
        appVersion = saveProvider.getAppVersion();

        deviceName = saveProvider.getDeviceName();
        networkType = saveProvider.getNetworkType();
    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String getMacSign() {
        return macSign;
    }

    @Override
    public String getAuthNonce() {
        return authNonce;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public String getNetworkType() {
        return networkType;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public boolean isEncrypt() {
        return encrypt;
    }

    @Override
    public void setEncrypt(boolean pEncrypt) {
        // Skips the store write when the flag is unchanged.
        if (encrypt != pEncrypt) {
            encrypt = pEncrypt;
            saveProvider.setEncrypt(encrypt);
        }
    }

    @Override
    public void saveDeviceInfo(String pAppVersion, String pDeviceName, String pNetworkType) {
        // Comparisons ignore case, so a value that differs only in letter case counts as unchanged
        // and is neither kept nor written.
        if (!appVersion.equalsIgnoreCase(pAppVersion) || !deviceName.equalsIgnoreCase(pDeviceName) || !networkType
                .equalsIgnoreCase(pNetworkType)) {
            appVersion = pAppVersion;
            deviceName = pDeviceName;
            networkType = pNetworkType;
            saveProvider.saveDeviceInfo(appVersion, deviceName, networkType);
        }
    }

    @Override
    public void saveUserSession(long pUid, String pAccessToken, long pLoginTime, long pCurrentTime, String pMacKey) {
        // All five values are replaced and saved together when any one of them differs; otherwise
        // the store is untouched.
        boolean isChanged = isTokenChanged(pUid, pAccessToken, pLoginTime, pCurrentTime, pMacKey);
        if (true == isChanged) {
            uid = pUid;
            accessToken = pAccessToken;
            loginTime = pLoginTime;
            currentTime = pCurrentTime;
            macKey = pMacKey;
            saveProvider.saveUserSession(uid,
                    accessToken,
                    loginTime,
                    currentTime,
                    macKey);
        }
    }

    private boolean isTokenChanged(long pUid,
                                   String pAccessToken,
                                   long pLoginTime,
                                   long pCurrentTime,
                                   String pMacKey) {
        // The token and MAC key are compared ignoring case, while the uid and both times must
        // match exactly.
        return (uid != pUid) || !this.getAccessToken().equalsIgnoreCase(pAccessToken) ||
                (loginTime != pLoginTime) ||
                (currentTime != pCurrentTime) ||
                !macKey.equalsIgnoreCase(pMacKey);
    }

    @Override
    public void refreshMacSign() {

        TransportLogger.logDebug("TOKEN", "Uid:" + uid + " LoginTime:" + loginTime + " CurrentTime:" + currentTime);
        // 按登录时记录的服务器时间加上本地运行时长生成nonce，并计算MAC签名
        long runTime = SystemClock.elapsedRealtime() - loginTime;
        // This local shadows the field, so the stored server time stays fixed and the estimate is
        // rebuilt from it on every call; for example currentTime 1700000, loginTime 5000 and
        // elapsedRealtime 65000 give runTime 60000 and a nonce starting "1760000:".
        long currentTime = this.currentTime + runTime;
        authNonce = currentTime + ":" + randomString(8);
        String uri = "/id=" + uid;
        // The signed text is the nonce, method, uri and the fixed "uc.im" value, each followed by
        // a newline, e.g. for uid 42 it is nonce + "\nPOST\n/id=42\nuc.im\n".
        String content = authNonce + "\n" + "POST" + "\n" + uri + "\n" + "uc.im" + "\n";
        macSign = hmacSign(content, macKey);
    }

    @Override
    public void clear() {
        uid = 0;
        accessToken = "";
        macSign = "";
        authNonce = "";
        loginTime = 0;
        currentTime = 0;
        macKey = "";
        encrypt = false;
        // Device fields become empty strings, not the "1.0", "android" and "WIFI" initial
        // defaults.
        appVersion = "";
        deviceName = "";
        networkType = "";

        // Persists the cleared values through all three store calls so a later load sees the
        // signed-out state.
        saveProvider.setEncrypt(encrypt);
        saveProvider.saveUserSession(uid,
                accessToken,
                loginTime,
                currentTime,
                macKey);

        saveProvider.saveDeviceInfo(appVersion, deviceName, networkType);
    }

    @Override
    public boolean isAuthorized() {
        // All five session values must be present; a zero time or an empty MAC key alone makes the
        // session unauthorized.
        return !TextUtils.isEmpty(accessToken) &&
                uid > 0 &&
                currentTime > 0 &&
                loginTime > 0 &&
                !TextUtils.isEmpty(macKey);
    }

    private String randomString(int nSum) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nSum; i++) {
            // 62 is the length of the alphabet above, so every index is valid; for nSum 8 the
            // result is eight letters or digits.
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    private String hmacSign(String strContent, String strKey) {
        String resultString = "";
        try {
            // If the key is rejected or the algorithm is unavailable, the exception is logged and
            // the empty string is returned as the signature.
            SecretKeySpec e = new SecretKeySpec(strKey.getBytes(), "HmacSHA256");
            Mac mac = Mac.getInstance(e.getAlgorithm());
            mac.init(e);
            // The Base64 text is trimmed because the DEFAULT flag ends the output with a line
            // break.
            resultString = Base64.encodeToString(mac.doFinal(strContent.getBytes()), Base64.DEFAULT).trim();
        } catch (Exception ex) {
            Log.e("UCManager", ex.getMessage());
        }

        return resultString;
    }
}
