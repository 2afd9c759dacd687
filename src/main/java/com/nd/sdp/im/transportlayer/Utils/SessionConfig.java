package com.nd.sdp.im.transportlayer.Utils;

/**
 * Where the login session (uid, token, mac key, times) and the device info are kept between runs; ConfigStore
 * keeps them in SharedPreferences.
 */
public interface SessionConfig {
    void saveDeviceInfo(String appVersion, String deviceName, String networkType);

    void saveUserSession(long uid, String accessToken, long loginTime, long currentTime, String macKey);

    long getLoginTime();

    long getCurrentTime();

    String getMacKey();

    String getDeviceName();

    String getAppVersion();

    String getNetworkType();

    long getUserId();

    String getAccessToken();

    boolean isEncrypt();

    void setEncrypt(boolean encrypt);
}
