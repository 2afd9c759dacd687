/*
 * Gives packets a stored copy in the packet store. Subclasses call saveToCache once their fields
 * are set, and each retry rewrites the stored JSON. The store-backed constructor rebuilds a packet
 * by parsing that JSON back into this object. The retry limit is Integer.MAX_VALUE, so the stored
 * copy stays until a subclass deletes it.
 */
package com.nd.sdp.im.transportlayer.packet2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.cache.PacketStore;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;

/**
 * 可以被缓存的包继承此类
 */
public abstract class CacheablePacket extends TransportPacket implements com.nd.sdp.im.transportlayer.cache.Cacheable {

    /**
     * 消息缓存操作类
     */
    protected PacketStore cachedPacketOperator = TransportLayerInnerFactory.getInstance()
            .getCachedPacketOperator();
    /**
     * 消息包序列化器
     */
    protected Gson gson = TransportLayerInnerFactory.getInstance()
            .getGson();
    /**
     * 消息缓存对象
     */
    protected com.nd.sdp.im.transportlayer.cache.CachedPacket cachedPacket;

    public CacheablePacket() {
        super(MessagePriority.MIDDLE, 60, Integer.MAX_VALUE);
    }

    /**
     * 从缓存对象转化来
     */
    public CacheablePacket(com.nd.sdp.im.transportlayer.cache.CachedPacket cachedPacket) {
        // The field initializers for the store and Gson run after this super call and before the
        // next lines, so fromJson below can already use gson.
        super(cachedPacket.getPacketSeq(), MessagePriority.MIDDLE, 60, Integer.MAX_VALUE);
        this.cachedPacket = cachedPacket;
        fromJson(cachedPacket.getPacketContent());
    }

    public String toJson() {
        return gson.toJson(this);
    }

    public TransportPacket fromJson(String packetContent) {
        if (TextUtils.isEmpty(packetContent)) {
            throw new IllegalArgumentException("Param packetContent json can not be empty.");
        }
        // Gson builds a separate instance of the concrete subclass. Only retryTimes and seq are
        // copied onto this object here, and subclasses copy their own fields from the returned
        // instance.
        CacheablePacket cachedPacket = gson.fromJson(packetContent, this.getClass());
        this.retryTimes = cachedPacket.getRetryTimes();
        this.seq = cachedPacket.getSeq();
        return cachedPacket;
    }

    @Override
    public void incrementRetryTimes() {
        super.incrementRetryTimes();
        // Requires cachedPacket to be set, either by saveToCache or by the cache constructor. The
        // refreshed JSON carries the new retry count, so a packet rebuilt from it resumes at that
        // count.
        this.cachedPacket.setPacketContent(toJson());
        cachedPacketOperator.updatePacket(this.cachedPacket);
    }

    /**
     * 保存包到缓存
     */
    public void saveToCache() {
        // The returned record is kept because retries update it and subclasses delete it after a
        // successful response.
        this.cachedPacket = cachedPacketOperator.savePacket(toJson(), seq, getType());
    }

}
