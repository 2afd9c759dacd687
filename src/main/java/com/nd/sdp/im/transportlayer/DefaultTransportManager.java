/*
 * Base connection manager that holds the user id, the connection status and helpers that
 * subclasses can build on. Status changes go through setStatus, which swaps the value under a lock
 * and then forwards a real change to the factory's OperateNotification. Observer registration does
 * not live in this object: it edits the single list owned by TransportLayerFactory, so every
 * manager reads and writes the same observers. The config, packet observer and login-state objects
 * are fetched from the factories when an instance is constructed. As a result, those factories
 * must be usable before the first instance is built.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.sdp.im.transportlayer.auth.AuthProvider;
import com.nd.sdp.im.transportlayer.auth.AuthProviderManager;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.innnerManager.ConnectionState;
import com.nd.sdp.im.transportlayer.innnerManager.PacketObserver;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.im.transportlayer.packet2.AuthPacket;

/**
 * Description :   传输层对象管理器
 */
public class DefaultTransportManager implements TransportManager {

    /**
     * Guards only the read-and-replace of status in setStatus; getStatus reads the field without
     * it.
     */
    protected final Object lock = new Object();

    protected long userId = 0;
    protected boolean normalShutDown = false;
    protected int heartbeatTimeoutCount = 0;

    protected IMConnectionLayerStatus status = IMConnectionLayerStatus.Disconnected;

    /**
     * Reading this config at construction means the factory's app context must already be set,
     * since TransportConfigImpl rejects a null context.
     */
    protected TransportConfig transportConfig = TransportLayerFactory.getInstance().getTransportConfigManager();
    protected PacketObserver packetObserver = TransportLayerInnerFactory.getInstance().getPacketTransportObserver();
    protected ConnectionState loginInfoProvider = TransportLayerInnerFactory.getInstance().getLoginInfoProvider();

    @Override
    public boolean startIM(long lUid) {
        return false;
    }


    @Override
    public boolean stopIM() {
        return false;
    }

    @Override
    public void addConnObserver(ConnectionObserver observer) {
        // Null and duplicate observers are ignored, so each observer appears at most once in the
        // shared list.
        if(!TransportLayerFactory.INSTANCE.getConnObserverList().contains(observer)
                && observer != null){
            TransportLayerFactory.INSTANCE.getConnObserverList().add(observer);
        }

    }

    @Override
    public void removeConnObserver(ConnectionObserver observer) {
        // Removing an observer that was never added, or passing null, does nothing.
        if(TransportLayerFactory.INSTANCE.getConnObserverList().contains(observer)
                && observer != null){
            TransportLayerFactory.INSTANCE.getConnObserverList().remove(observer);
        }
    }

    /**
     * Keeps the previous value so the change check below can run after the lock is released;
     * listeners are therefore called outside the lock.
     */
    protected void setStatus(IMConnectionLayerStatus newStatus) {
        IMConnectionLayerStatus preStatus;
        synchronized (lock) {
            preStatus = status;
            this.status = newStatus;
        }

        // Compares numeric values rather than enum identity: Connected followed by Connected sends
        // no event, while Disconnected followed by Connected sends one onStatusChanged call.
        if (preStatus.getValue() != newStatus.getValue()) {
            notifyStatusChanged(newStatus);
        }
    }

    protected void notifyStatusChanged(IMConnectionLayerStatus status) {
        TransportLayerFactory.getInstance().getOperateNotification().onStatusChanged(status.getValue());
    }

    @Override
    public IMConnectionLayerStatus getStatus() {
        return status;
    }

    @Override
    public boolean isConnected() {
        return (getStatus() == IMConnectionLayerStatus.Connected);
    }

    @Override
    public String getUserIdString() {
        // Decimal text of the id, for example 0 becomes "0"; MessageOperatorImpl.ackMessage parses
        // this text back with Long.parseLong.
        return "" + userId;
    }


    protected void sleep(long lMillisec) {
        try {
            // An interrupt ends the wait early; the exception is printed and the interrupt flag kept.
            Thread.sleep(lMillisec);
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void disconnect() {
        // Disconnecting is the same as stopIM, so subclasses that override stopIM change both.
        stopIM();
    }

    @Override
    public String getCurrentUri() {
        // The current URI is just the user id string, with no scheme or host.
        return getUserIdString();
    }

    protected AuthPacket getAuthInfo() {
        // Takes whichever provider AuthProviderManager currently holds, and asks it for a packet
        // built from the login state.
        AuthProvider authProvider = AuthProviderManager.getInstance().getProvider();
        // The first argument is the user id as a decimal string; the provider's result
        // must be an AuthPacket or the cast throws ClassCastException.
        return (AuthPacket) authProvider.createAuthPacket("" + loginInfoProvider.getUid(), loginInfoProvider);
    }


}
