/*
 * Maps server notification method ids to the handlers that process them, filling in a fixed set of
 * six at construction; PacketObserverImpl looks up each server-pushed packet here by its method
 * id. Lookups go through a SparseArray, so an id with no handler yields null.
 */
package com.nd.sdp.im.transportlayer.innnerManager;

import android.util.SparseArray;

import com.nd.sdp.im.transportlayer.handler.DeliveredNotifyHandler;
import com.nd.sdp.im.transportlayer.handler.InboxArrivedHandler;
import com.nd.sdp.im.transportlayer.handler.InboxBatchHandler;
import com.nd.sdp.im.transportlayer.handler.KickOffHandler;
import com.nd.sdp.im.transportlayer.handler.NotifyHandler;
import com.nd.sdp.im.transportlayer.handler.PartnerReadHandler;
import com.nd.sdp.im.transportlayer.handler.ReadNotifyHandler;

public class ServerPacketHandlerRegistry {

    private SparseArray<NotifyHandler> handlers;

    public ServerPacketHandlerRegistry(){
        handlers = new SparseArray<>();
        registerDefaultHandlers();
    }

    private void registerDefaultHandlers(){
        registerHandler(-20486, new InboxArrivedHandler());
        registerHandler(-20487, new InboxBatchHandler());
        registerHandler(-28720, new ReadNotifyHandler());
        registerHandler(-16386, new KickOffHandler());
        registerHandler(-28721, new DeliveredNotifyHandler());
        registerHandler(-28722, new PartnerReadHandler());
    }

    /**
     * A null handler is skipped and reported as false; registering the same id twice replaces the
     * earlier handler.
     */
    private boolean registerHandler(int methodId, NotifyHandler handler) {
        boolean registered = false;
        if (handler != null) {
            handlers.put(methodId, handler);
            registered = true;
        }
        return registered;
    }

    public NotifyHandler getHandler(int methodId) {
        return handlers.get(methodId);
    }
}
