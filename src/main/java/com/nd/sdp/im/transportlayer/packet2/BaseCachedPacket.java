/*
 * Message packet that keeps a JSON copy of itself in the shared PacketStore so it can be rebuilt
 * later. One constructor wraps a new SendMessageRecord; the other restores from a CachedPacket's
 * stored JSON and sequence number. A new packet needs saveToCache before incrementRetryTimes,
 * which rewrites the stored record on each retry.
 */
package com.nd.sdp.im.transportlayer.packet2;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.SendMessageRecord;
import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.cache.Cacheable;
import com.nd.sdp.im.transportlayer.cache.CachedPacket;
import com.nd.sdp.im.transportlayer.cache.PacketStore;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;

public abstract class BaseCachedPacket extends MessagePacket implements Cacheable {

    @Expose
    @SerializedName("message")
    private BaseSdpMessage sdpMessage;
    protected com.google.gson.Gson gson = null;
    protected PacketStore cacheOperator = null;
    protected CachedPacket cachedPacket = null;

    public BaseCachedPacket(SendMessageRecord message) {
        super(message, MessagePriority.MIDDLE, 60, Integer.MAX_VALUE);
        cacheOperator = TransportLayerInnerFactory.getInstance().getCachedPacketOperator();
        gson = TransportLayerInnerFactory.getInstance().getGson();
        this.sdpMessage = new BaseSdpMessage(message);
    }

    /**
     * Parses the stored JSON into a temporary object and copies its retry count, seq and message
     * into this one.
     */
    public BaseCachedPacket(CachedPacket cachedPacket) {
        super(cachedPacket.getPacketSeq(), MessagePriority.MIDDLE, 60, Integer.MAX_VALUE);
        cacheOperator = TransportLayerInnerFactory.getInstance().getCachedPacketOperator();
        gson = TransportLayerInnerFactory.getInstance().getGson();
        this.cachedPacket = cachedPacket;
        restoreFromJson(cachedPacket.getPacketContent());
    }

    public BaseSdpMessage getMessage() {
        return sdpMessage;
    }

    @Override
    public void incrementRetryTimes() {
        super.incrementRetryTimes();
        // Needs cachedPacket set, by saveToCache or the restoring constructor; the JSON is rebuilt
        // so the new retry count is what gets stored.
        cachedPacket.setPacketContent(toJson());
        cacheOperator.updatePacket(cachedPacket);
    }

    public String toJson() {
        return gson.toJson(this);
    }

    public TransportPacket restoreFromJson(String packetContent) {
        if (TextUtils.isEmpty(packetContent)) {
            throw new IllegalArgumentException("Param packetContent json can not be empty.");
        }
        // Parses into the runtime subclass, so @Expose fields declared there are read as well.
        BaseCachedPacket packet = gson.fromJson(packetContent, this.getClass());
        retryTimes = packet.getRetryTimes();
        seq = packet.getSeq();
        sdpMessage = packet.getMessage();
        // Keeps the inherited message and sdpMessage pointing at the same object.
        message = sdpMessage;
        return packet;
    }

    public void saveToCache() {
        // Keeps the returned record so later retries update it in place.
        cachedPacket = cacheOperator.savePacket(toJson(), seq, getType());
    }
}
