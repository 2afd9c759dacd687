/*
 * Contract for the connection lifecycle: start and stop for a user id, status queries, and
 * connection-observer registration.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;

public interface TransportManager {
	
	public boolean stopIM();
	
    public void addConnObserver(ConnectionObserver observer);
	
	public void removeConnObserver(ConnectionObserver observer);
    /**
     * 当前状态
     */
    public IMConnectionLayerStatus getStatus();
    /**
     * 检查是否已经联网并认证
     */
    public boolean isConnected();
    /**
     * 获取当前用户id(String)
     */
    public String getUserIdString();
    /**
     * Starts the connection for this user id
     */
    public boolean startIM(long lUid);



    /**
     * Ends the connection; in the base manager this is the same as stopIM.
     */
    public void disconnect();

    public String getCurrentUri();
}
