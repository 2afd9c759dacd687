/*
 * Connection settings backed partly by ConfigStore. The server host and port start from built-in
 * defaults, then are overwritten by stored values when those exist. They are written back only
 * when setServerAddress changes them. Timeouts and retry values are fixed at construction, and the
 * public key lives only in memory. The Android Context is required solely to reach ConfigStore.
 */
package com.nd.sdp.im.transportlayer;

import android.content.Context;

import com.nd.sdp.im.transportlayer.Utils.ConfigStore;

public class TransportConfigImpl implements TransportConfig {
	private String serverAddress = "im-gateway.example";
    private int serverPort = 22200;
	
	/**
	 * Timeouts are in milliseconds: 30*1000 is 30 seconds.
	 */
	private long connectTimeout = 30*1000;	 //30s
	private int pingCount = 30 * 3;
	private int retryCount = 3;
    private long ackTimeout = 20*1000;
    private long sendTimeout = 20*1000;
	private long reconnectInterval = 3*1000;  //3s 重连
	
	private Context context = null;
	private String serverPublicKey;
	
	/**
	 * Throws IllegalArgumentException for a null context, so the factory must receive an app
	 * context before building this object.
	 */
	public TransportConfigImpl(Context pContext) {
		if (pContext == null) {
			throw new IllegalArgumentException("Context can not be null");
		}
		context = pContext;
		// A stored host or port, when set, overwrites the field default above.
		loadSharedPrefs();
	}
	
	private void loadSharedPrefs() {
		ConfigStore sharePrefUtils = ConfigStore.getInstance(context);
		String storedAddr = sharePrefUtils.getServerAddr();
		int storedPort = sharePrefUtils.getServerPort();
		// A null or empty stored address keeps the default host.
		if (storedAddr != null && storedAddr.length() > 0) {
			serverAddress = storedAddr;
		}
		// A stored port of 0 is treated as unset and keeps 22200.
		if (storedPort != 0) {
			serverPort = storedPort;
		}
	}
	
	@Override
	public void setServerAddress(String pAddr, int pPort) {
		// Host comparison ignores case, so changing only the letter case with the same port
		// neither updates nor saves; a null pAddr counts as a change.
		if (!serverAddress.equalsIgnoreCase(pAddr)|| (serverPort != pPort)) {
			serverAddress = pAddr;
			serverPort = pPort;
			
			//Save server address to shared preference
			ConfigStore sharePrefUtils = ConfigStore.getInstance(context);
			sharePrefUtils.saveServer(pAddr, pPort);
		}
	}

	@Override
	public String getServerAddress() {
		return serverAddress;
	}

	@Override
	public int getServerPort() {
		return serverPort;
	}

	@Override
	public long getConnectTimeout() {
		return connectTimeout;
	}

	@Override
	public int getRetryCount() {
		return retryCount;
	}

	@Override
	public long getSendTimeout() {
		return sendTimeout;
	}

	@Override
	public long getReconnectInterval() {
		return reconnectInterval;
	}

	@Override
	public long getLoginTimeout() {
		// The login timeout is a fixed 30000 ms, independent of the fields above.
		return 30 * 1000;
	}

	@Override
	public void setServerPublicKey(String modulusAndExponent) {
		// The key is not saved through ConfigStore and is lost when the object is recreated.
		serverPublicKey = modulusAndExponent;
	}

	@Override
	public String getServerPublicKey() {
		return serverPublicKey;
	}
}
