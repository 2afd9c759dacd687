/*
 * Connection settings contract: server endpoint, timeouts in milliseconds, retry count and the
 * server public key.
 */
package com.nd.sdp.im.transportlayer;

public interface TransportConfig {
	public void setServerAddress(String strAddrIP, int nServerPort);
	
	public String getServerAddress();
	
	public int getServerPort();
	
	public long getConnectTimeout();
	
	public int getRetryCount();
	
	public long getSendTimeout();
	
	public long getReconnectInterval();

	public long getLoginTimeout();

	/**
	 * The key is passed as one string holding modulus and exponent.
	 */
	public void setServerPublicKey(String modulusAndExponent);

	public String getServerPublicKey();
}
