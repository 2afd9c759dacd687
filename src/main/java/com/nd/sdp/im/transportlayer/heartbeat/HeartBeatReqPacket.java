/*
 * Outgoing heartbeat request sent at high priority. Its body is the empty packet produced by
 * PacketWriter.encodeEmpty(3), and its response and timeout hooks do nothing.
 */
package com.nd.sdp.im.transportlayer.heartbeat;

import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.packet.PacketWriter;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;
import com.nd.sdp.im.transportlayer.packet2.TransportPacket;

public class HeartBeatReqPacket extends TransportPacket {

	public static final String TAG = HeartBeatReqPacket.class.getSimpleName();

	/**
	 * Passes 10 and 1 where the other constructor passes nOverTimeSec and nRetryTime. It also
	 * stamps the write time, which the other constructor does not.
	 */
	public HeartBeatReqPacket() {
		super(MessagePriority.HIGH, 10, 1);
		setWriteTime(System.currentTimeMillis());
	}

	@Override
	public void handleResponse(RpcPacket data) {
	}

	@Override
	public void onTimeout() {

	}

	@Override
	public byte[] getBytes() {
		// Every call to getBytes logs a warning carrying the sequence number.
		TransportLogger.logWarning(TAG, "Generate HeartBeat Req Packet. Seq:" + getSeq());
		PacketWriter cmdutil = new PacketWriter();
		cmdutil.encodeEmpty(3);
		return cmdutil.getBuffer();
	}

	public HeartBeatReqPacket(int nOverTimeSec, int nRetryTime) {
		super(MessagePriority.HIGH, nOverTimeSec, nRetryTime);
	}

}
