/*
 * Process-wide singleton holding the transport layer's shared objects. The manager, config,
 * message operator and notification sender are each created lazily on first request. Their getters
 * are synchronized, so each object is built at most once. The app context must be set through
 * setAppContext before the config is first requested. The observer list is created eagerly and
 * handed out directly for callers to change.
 */
package com.nd.sdp.im.transportlayer;

import android.app.Application;

import com.nd.sdp.im.transportlayer.connection.ImConnectionManager;
import com.nd.sdp.im.transportlayer.innnerManager.OperateNotification;
import com.nd.sdp.im.transportlayer.innnerManager.TransportEventSender;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :   传输层对象工厂
 */
public enum TransportLayerFactory {
    /**
     * The enum constant gives a single JVM-wide instance without extra locking.
     */
    INSTANCE;

    private TransportManager mTransportManager = null;
    private TransportConfig mTransportConfigManager = null;
    private MessageOperator mMessageOperator = null;
    private OperateNotification mNotification = null;
    /**
     * The same list object is returned to every caller; managers add and remove observers on it
     * directly.
     */
    private List<ConnectionObserver> listConnObserver = new ArrayList<ConnectionObserver>();
    private Application appContext = null;

    public static TransportLayerFactory getInstance() {
        return INSTANCE;
    }

    public synchronized TransportManager getTransportManager() {
        if (mTransportManager == null) {
            // The concrete manager is always ImConnectionManager, created on first call.
            mTransportManager = new ImConnectionManager();
        }
        return mTransportManager;
    }

    public synchronized TransportConfig getTransportConfigManager() {
        if (mTransportConfigManager == null) {
            // Reads the app context at first creation only; a null context makes the constructor
            // throw, and a context set later is not picked up.
            mTransportConfigManager = new TransportConfigImpl(this.getAppContext());
        }
        return mTransportConfigManager;
    }

    public synchronized MessageOperator getMessageTransportOperator() {
        if (mMessageOperator == null) {
            mMessageOperator = new MessageOperatorImpl();
        }
        return mMessageOperator;
    }

    /**
     * Returns the live list, not a copy, so changes by callers are visible to everyone.
     */
    public synchronized List<ConnectionObserver> getConnObserverList() {
        return listConnObserver;
    }

    public Application getAppContext() {
        return appContext;
    }

    /**
     * Not synchronized; it must run before the first getTransportConfigManager call to take
     * effect.
     */
    public void setAppContext(Application appApplication) {
        this.appContext = appApplication;
    }

    public synchronized OperateNotification getOperateNotification() {
        if (mNotification == null) {
            mNotification = new TransportEventSender();
        }
        return mNotification;
    }


}
