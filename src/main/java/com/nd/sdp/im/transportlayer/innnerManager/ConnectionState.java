package com.nd.sdp.im.transportlayer.innnerManager;

/**
 * Connection and session state of the transport layer.
 */
public interface ConnectionState {

    /**
     * Retrieve the host name of the server
     */
    String getHost();


    /**
     * Retrieve the user id
     * 
     * @return the user id
     */
    String getUserId();


    /**
     * Retrieve the token
     * 
     * @return the token
     */
    String getToken();


    /**
     * Retrieve the session key
     * 
     * @return the session key
     */
    String getSessionKey();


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
     * Retrieve the address of the server
     * 
     * @return the address of the server
     */
    String getServerAddress();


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
     * Retrieve the device ID
     * 
     * @return device id
     */
    String getDeviceId();


    /**
     * Clear all authentication information
     */
    void clear();


    /**
     * Mark current connection and session as inactive
     */
    void markInactive();


    /**
     * Last activity time kept with the session state. Its unit and when it is refreshed are set by
     * the implementing class, not by this interface.
     */
    long getLastActiveTime();
}
