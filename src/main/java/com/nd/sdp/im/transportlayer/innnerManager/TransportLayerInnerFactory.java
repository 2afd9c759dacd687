/*
 * Process-wide registry, held in a single enum constant, for the transport layer's shared
 * internals: packet pools, the overtime checker, the packet observer, the handler registry, login
 * info, the packet cache and a Gson instance. Each caching getter builds its object on first use
 * and returns that same object afterward. Every getter is synchronized on INSTANCE, so concurrent
 * first calls cannot create two copies. Nothing here resets the cached objects. The login-info and
 * packet-cache getters need TransportLayerFactory to already hold an application context.
 */
package com.nd.sdp.im.transportlayer.innnerManager;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.ConfigStore;
import com.nd.sdp.im.transportlayer.cache.PacketCache;
import com.nd.sdp.im.transportlayer.cache.PacketStore;
import com.nd.sdp.im.transportlayer.callback.ConnectionCallback;
import com.nd.sdp.im.transportlayer.heartbeat.PacketMarker;
import com.nd.sdp.im.transportlayer.pool.AckingPacketPool;
import com.nd.sdp.im.transportlayer.pool.AckingPool;
import com.nd.sdp.im.transportlayer.pool.MapPacketPool;
import com.nd.sdp.im.transportlayer.pool.PacketPool;
import com.nd.sdp.im.transportlayer.pool.PendingPacketPool;
import com.nd.sdp.im.transportlayer.pool.PendingPool;
import com.nd.sdp.im.transportlayer.timeout.PacketOvertimeChecker;

public enum TransportLayerInnerFactory {
    INSTANCE;

    public static TransportLayerInnerFactory getInstance() {
        return INSTANCE;
    }

    private PacketObserver mPacketTransportObserver = null;
    private PacketMarker mHeartBeatObserver = null;
    private AckingPool mAckingPacketPool = null;
    private PendingPool mPendingPacketPool = null;
    private PacketPool mOverTimePacketPool = null;
    private PacketOvertimeChecker mCheckPacketOvertTimeExecutor = null;
    private ServerPacketHandlerRegistry mServDispatchPktHandlerManager = null;
    private ConnectionState mLoginInfoProvider = null;
    private PacketStore mCachedPacketOperator;
    private com.google.gson.Gson mGson;


    public synchronized PacketObserver getPacketTransportObserver() {
        if (mPacketTransportObserver == null) {
            mPacketTransportObserver = new PacketObserverImpl();
        }
        return mPacketTransportObserver;
    }

    public synchronized AckingPool getAckingPacketPool() {
        if (mAckingPacketPool == null) {
            mAckingPacketPool = new AckingPacketPool();
        }
        return mAckingPacketPool;
    }

    public synchronized PendingPool getPendingPacketPool() {
        if (mPendingPacketPool == null) {
            mPendingPacketPool = new PendingPacketPool();
        }
        return mPendingPacketPool;
    }

    public synchronized PacketPool getOverTimePacketPool() {
        if (mOverTimePacketPool == null) {
            mOverTimePacketPool = new MapPacketPool();
        }
        return mOverTimePacketPool;
    }

    public synchronized PacketOvertimeChecker getCheckPacketOvertTimeExecutor() {
        if (mCheckPacketOvertTimeExecutor == null) {
            mCheckPacketOvertTimeExecutor = new PacketOvertimeChecker();
        }
        return mCheckPacketOvertTimeExecutor;
    }

    public synchronized ServerPacketHandlerRegistry getServDispatchPktHandlerManager() {
        if (mServDispatchPktHandlerManager == null) {
            mServDispatchPktHandlerManager = new ServerPacketHandlerRegistry();
        }
        return mServDispatchPktHandlerManager;
    }

    /**
     * Not cached: reads the transport manager from TransportLayerFactory on every call, throws
     * IllegalArgumentException with an empty message when none is set, and fails with
     * ClassCastException if it does not implement ConnectionCallback.
     */
    public synchronized ConnectionCallback getConnectionOperator() {

        if (TransportLayerFactory.INSTANCE.getTransportManager() == null) {
            throw new IllegalArgumentException("");
        }
        return (ConnectionCallback) TransportLayerFactory.INSTANCE.getTransportManager();
    }

    public synchronized ConnectionState getLoginInfoProvider() {
        if (mLoginInfoProvider == null) {
            // Built with ConfigStore as its SessionConfig, so the session is loaded from that
            // store the first time this getter runs.
            mLoginInfoProvider = new TokenLoginInfo(
                    TransportLayerFactory.getInstance().getAppContext(),
                    ConfigStore.getInstance(TransportLayerFactory.getInstance().getAppContext()));
        }
        return mLoginInfoProvider;
    }

    public synchronized PacketStore getCachedPacketOperator() {
        if (mCachedPacketOperator == null) {
            mCachedPacketOperator = new PacketCache(TransportLayerFactory.getInstance().getAppContext());
        }
        return mCachedPacketOperator;
    }

    public synchronized com.google.gson.Gson getGson() {
        if (mGson == null) {
            // Only @Expose-annotated fields are serialized, which lets cached packets write their
            // message while skipping the Gson, store and cache-record fields they hold.
            mGson = new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        }
        return mGson;
    }


}
