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
     * Query if there is user logged in
     * 
     * @return true, if there is active user logged in; otherwise, false
     */
    boolean isLoggedIn();


    /**
     * Save the necessary info before connection creation
     * 
     * @param userId   the user id
     * @param host     the host of the server
     * @param deviceId the device id
     */
    void saveCredentials(String userId, String host, String deviceId);


    /**
     * Retrieve the network type
     * 
     * @return the network type
     */
    String getNetworkType();


    /**
     * A session successfully established
     * 
     * @param sessionId       the session id
     * @param serverAddress   the address of the server
     * @param heartbeatPeriod the heartbeat period
     */
    void recordSession(long sessionId, String serverAddress, long heartbeatPeriod, long currentTimeStamp, String sessionKey);


    /**
     * Query if the connection is authorized
     * 
     * @return true, if there is an active session
     */
    boolean isAuthorized();


    /**
     * Set connection state as connected or not
     */
    void setConnected(boolean connected);


    /**
     * Retrieve the app version
     * 
     * @return app version
     */
    String getAppVersion();


    /**
     * Clear all authentication information
     */
    void clear();


    /**
     * Mark current connection and session as inactive
     */
    void markInactive();


    /**
     * Retrieve the user id
     */
    long getUid();
}
