/*
 * Base for the outgoing request packets here. It holds the seq written into each request, a
 * priority for ordering, a cacheable flag and the timeout check. Generated seqs are drawn from
 * SequenceGenerator and redrawn until the packet store's isSeqFree accepts them. Subclasses encode
 * in getBytes and react in handleResponse and onTimeout, reaching the app through the shared
 * operateNotification.
 */
package com.nd.sdp.im.transportlayer.packet2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.im.transportlayer.MessageOperator;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.MessagePriority;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.SequenceGenerator;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.cache.PacketStore;
import com.nd.sdp.im.transportlayer.innnerManager.OperateNotification;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;

public abstract class TransportPacket extends BasePacket implements Comparable {
    /**
     * 包序列号
     */
    @Expose
    @SerializedName("packet_seq")
    protected int seq = 0;

    /**
     * 数据包写入时间
     */
    protected long writeTime = 0;

    /**
     * 标记包是否可保存到缓存
     */
    protected boolean cacheable = true;

    /**
     * 消息优先级
     */
    protected MessagePriority priority = MessagePriority.NORMAL;

    /**
     * 消息传输层接口
     */
    protected MessageOperator messageTransportOperator = TransportLayerFactory.getInstance()
            .getMessageTransportOperator();

    /**
     * 操作通知接口
     */
    protected OperateNotification operateNotification = TransportLayerFactory.getInstance().getOperateNotification();

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException for an argument that is not a TransportPacket; the ordering
        // follows comparePriority.
        return comparePriority((TransportPacket) another);
    }

    public TransportPacket() {
        // Generates a seq, but the priority stays at the NORMAL default.
        generateSeq();
    }

    /**
     * @param seq
     *            包序列号
     * @param priority
     *            包优先级
     * @param overTimeSpan
     *            超时时间
     * @param maxRetryTimes
     *            最大重试次数
     */
    public TransportPacket(int seq, MessagePriority priority, int overTimeSpan, int maxRetryTimes) {
        super(overTimeSpan, maxRetryTimes);
        // A supplied seq, such as one from a stored record, must be positive, and it skips both
        // generation and the free-seq check.
        if (seq <= 0) {
            throw new IllegalArgumentException("Packet seq must be positive.");
        }
        if (priority == null) {
            throw new IllegalArgumentException("Priority can not be null.");
        }
        this.seq = seq;
        this.priority = priority;
    }

    public TransportPacket(MessagePriority priority, int overtimeSpan, int maxRetryTimes) {
        super(overtimeSpan, maxRetryTimes);
        if (priority == null) {
            throw new IllegalArgumentException("Priority can not be null.");
        }
        this.priority = priority;
        generateSeq();
    }

    public TransportPacket(MessagePriority priority) {
        this(priority, 60, 1);
    }

    /**
     * 查询缓存保证包Seq唯一性
     */
    private void generateSeq() {
        PacketStore cachedPacketOperator = TransportLayerInnerFactory
                .getInstance().getCachedPacketOperator();
        do {
            // The number of attempts has no bound: the loop ends only when isSeqFree returns true
            // for the drawn value.
            seq = SequenceGenerator.next();
        } while (!cachedPacketOperator.isSeqFree(seq));
    }

    /**
     * 获取包序列号
     */
    public int getSeq() {
        return seq;
    }

    /**
     * 获取数据包写入时间
     */
    public long getWriteTime() {
        return writeTime;
    }

    /**
     * 设置数据包写入时间
     */
    public void setWriteTime(long writeTime) {
        this.writeTime = writeTime;
    }

    public boolean isCacheable() {
        return this.cacheable;
    }

    public MessagePriority getPriority() {
        return this.priority;
    }

    protected void logGeneratedSeq() {
        // Logged at warning level on every call.
        TransportLogger.logWarning(this.getClass().getSimpleName(), "Generate Packet Seq:" + getSeq() + " test");
    }

    /**
     * 处理响应包
     */
    public abstract void handleResponse(RpcPacket data);

    /**
     * 处理响应超时
     */
    public abstract void onTimeout();

    /**
     * 记录响应报文
     */
    protected void recordResponse(RpcPacket data) {
        if (data == null) {
            return;
        }
        MessageUtils.logResponse(this.getClass().getSimpleName(), data);
    }

    @Override
    public boolean isTimedOut() {
        long currentTime = System.currentTimeMillis();
        long span = currentTime - sendTime;
        TransportLogger.logInfo(" Span:" + span);
        // The check is strictly greater. With sendTime 1000, timeoutMillis 60000 and a current
        // time of 61000, the span is 60000 and the packet has not timed out; at 61001 it has.
        if (span > timeoutMillis) {
            return true;
        }
        return false;
    }

    public int comparePriority(TransportPacket another) {
        if (another == null) {
            return 1;
        }

        // A higher ordinal sorts first. If this has ordinal 0 and another has ordinal 2, the
        // result is 2, so this sorts after another. A null argument returns 1, which also places
        // this after it.
        return another.getPriority().ordinal() - this.getPriority().ordinal();
    }

}
