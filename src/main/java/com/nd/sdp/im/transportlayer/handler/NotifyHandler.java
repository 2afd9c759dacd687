/*
 * Callback contract for handling one received notification packet.
 */
package com.nd.sdp.im.transportlayer.handler;

import com.nd.sdp.im.transportlayer.packet.RpcPacket;

public interface NotifyHandler {
	void handle(RpcPacket receivedPacket);
}
