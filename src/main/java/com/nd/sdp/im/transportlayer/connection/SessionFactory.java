/*
 * A single shared factory whose createSession builds a new TcpSession on every call, passing the
 * listener and packet processor straight through.
 */
package com.nd.sdp.im.transportlayer.connection;

import com.nd.sdp.lib.trantor.packet.PacketProcessor;
import com.nd.sdp.lib.trantor.session.Session;
import com.nd.sdp.lib.trantor.session.SessionListener;
import com.nd.sdp.lib.trantor.session.impl.TcpSession;

/** Creates the TCP session the connection manager talks to the IM server through. */
public final class SessionFactory {
    private static final SessionFactory INSTANCE = new SessionFactory();

    private SessionFactory() {
    }

    public static SessionFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Each call returns a new session that the factory keeps no reference to, and any exception
     * from the TcpSession constructor reaches the caller.
     */
    public Session createSession(SessionListener listener, PacketProcessor processor) throws Exception {
        return new TcpSession(listener, processor);
    }
}
