/*
 * Handles a forced disconnect in order: it clears the login state, records a normal shutdown,
 * disconnects the transport, and only then starts the notify service with code 20026.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.ConfigStore;

public class ConnectNotification extends BaseNotification {

	public void send() {
		loginInfoProvider.clear();
		//记录通信层正常关闭
		ConfigStore.getInstance(TransportLayerFactory.getInstance().getAppContext()).saveNormalShutdown(true);
		//断开与服务器的连接
		TransportLayerFactory.getInstance().getTransportManager().disconnect();
		// startService only queues delivery, so the receiver runs after disconnect() above has
		// returned.
		Intent in = createIntent();
		Bundle bundle = createBundle(20026); // ForceOfflineReceiver (kicked off)
		in.putExtras(bundle);
		getContext().startService(in);
	}
}
