package com.nd.sdp.im.transportlayer.innnerManager;

/**
 * Connection and session state of the transport layer.
 */
public interface ConnectionState {

    /**
     * Retrieve the device name
     */
    String getDeviceName();


    /**
     * Retrieve the access token
     * 
     * @return the access token
     */
    String getAccessToken();


    /**
     * Retrieve the MAC signature of the auth request
     * 
     * @return the MAC signature
     */
    String getMacSign();


    /**
     * Retrieve the nonce of the auth request
     * 
     * @return the nonce
     */
    String getAuthNonce();


    /**
     * Query if the connection is to be encrypted
     * 
     * @return true, if encryption is on; otherwise, false
     */
    boolean isEncrypt();


    /**
     * Save the device info before connection creation
     * 
     * @param appVersion  the app version
     * @param deviceName  the device name
     * @param networkType the network type
     */
    void saveDeviceInfo(String appVersion, String deviceName, String networkType);


    /**
     * Retrieve the network type
     * 
     * @return the network type
     */
    String getNetworkType();


    /**
     * Save the login session
     * 
     * @param uid         the user id
     * @param accessToken the access token
     * @param loginTime   the login time
     */
    void saveUserSession(long uid, String accessToken, long loginTime, long currentTime, String macKey);


    /**
     * Query if the connection is authorized
     * 
     * @return true, if there is an active session
     */
    boolean isAuthorized();


    /**
     * Set whether the connection is to be encrypted
     */
    void setEncrypt(boolean encrypt);


    /**
     * Retrieve the app version
     * 
     * @return app version
     */
    String getAppVersion();


    /**
     * Make a new nonce and MAC signature for the auth request
     */
    void refreshMacSign();


    /**
     * Clear all authentication information
     */
    void clear();


    /**
     * Retrieve the user id
     */
    long getUid();
}
