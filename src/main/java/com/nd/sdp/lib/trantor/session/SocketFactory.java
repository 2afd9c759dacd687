/*
 * A shared factory that returns a new, unconnected socket with Nagle's algorithm disabled and TCP
 * keep-alive on.
 */
package com.nd.sdp.lib.trantor.session;

import java.net.Socket;
import java.net.SocketException;

/** Creates the unconnected socket of a session, set up from its config. */
public class SocketFactory {
    private static final SocketFactory INSTANCE = new SocketFactory();

    public static SocketFactory getInstance() {
        return INSTANCE;
    }

    public Socket createSocket(HeartBeatConfig config) throws SocketException {
        Socket socket = new Socket();
        socket.setTcpNoDelay(true);
        socket.setKeepAlive(true);
        // A null config, or a buffer size of zero or less, keeps the platform's default receive
        // buffer size.
        if (config != null && config.getReceiveBufferSize() > 0) {
            socket.setReceiveBufferSize(config.getReceiveBufferSize());
        }
        return socket;
    }
}
