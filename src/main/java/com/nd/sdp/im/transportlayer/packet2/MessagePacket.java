/*
 * Base for packets built around a SendMessageRecord, which subclasses read when they encode
 * requests and report results.
 */
package com.nd.sdp.im.transportlayer.packet2;

import com.nd.sdp.core.aidl.SendMessageRecord;
import com.nd.sdp.im.transportlayer.Utils.MessagePriority;

/**
 * 消息数据包类
 */
public abstract class MessagePacket extends TransportPacket {

    protected SendMessageRecord message;

    /**
     * This constructor uses the default base constructor, so the seq is generated and the priority
     * stays at its default.
     */
    public MessagePacket(SendMessageRecord message) {
        if (message == null) {
            throw new IllegalArgumentException("Message can not be null.");
        }
        this.message = message;
    }

    public MessagePacket(SendMessageRecord message, MessagePriority priority, int overTimeSpan, int maxRetryTimes) {
        super(priority, overTimeSpan, maxRetryTimes);
        // Both constructors that take a message reject null, so subclasses using them can read
        // message without a check.
        if (message == null) {
            throw new IllegalArgumentException("Message can not be null.");
        }
        this.message = message;
    }

    /**
     * The two constructors without a message leave it null, so getMessage can return null for such
     * packets.
     */
    public MessagePacket(MessagePriority priority, int overTimeSpan, int maxRetryTimes) {
        super(priority, overTimeSpan, maxRetryTimes);
    }

    public MessagePacket(int seq, MessagePriority priority, int overTimeSpan, int maxRetryTimes) {
        super(seq, priority, overTimeSpan, maxRetryTimes);
    }

    public SendMessageRecord getMessage() {
        return message;
    }
}
