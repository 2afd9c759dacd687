/*
 * Holds the timing and retry bookkeeping shared by outgoing packets: the last send time, the
 * retries done so far, the timeout in milliseconds, the retry cap and whether a response is
 * expected. The limits are set once through a constructor and read through getters. sendTime and
 * retryTimes are updated by callers through setSendTime and incrementRetryTimes.
 */
package com.nd.sdp.im.transportlayer.packet2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.lib.trantor.packet.OutgoingPacket;

/**
 * 数据包基类.
 */
public abstract class BasePacket implements OutgoingPacket
{
    public static final int DEFAULT_OVERTIME_IN_SEC = 60; // 默认为60秒
    public static final int DEFAULT_MAX_RETRY_TIMES = 1;  // 默认重试一次

    protected long sendTime = 0; // 上一次的发送时间

    /**
     * Marked for Gson under the key retry_times; no other field here carries these annotations.
     */
    @Expose
    @SerializedName("retry_times")
    protected int retryTimes = 0; // 重试的次数

    /**
     * 超时最长时间，以毫秒为单位
     */
    protected int timeoutMillis = DEFAULT_OVERTIME_IN_SEC * 1000;

    protected int maxRetryTimes = DEFAULT_MAX_RETRY_TIMES; // 最大重试次数

    // 是否需要响应
    protected boolean needResponse = true;

    /**
     * Keeps the defaults: a 60000 ms timeout and at most one retry.
     */
    public BasePacket()
    {
    }

    /**
     * @param overTimeSpan 超时时间，单位是秒
     * @param maxRetryTimes 最大重试次数
     */
    public BasePacket(int overTimeSpan, int maxRetryTimes)
    {
        if ((overTimeSpan <= 0) || (maxRetryTimes <= 0))
        {
            throw new IllegalArgumentException("Params must be positive.");
        }
        // The span is given in seconds, so the default 60 becomes 60000; overTimeSpan must stay at
        // or below 2147483 for the product to fit in an int.
        this.timeoutMillis = overTimeSpan * 1000;
        this.maxRetryTimes = maxRetryTimes;
    }

    public void setSendTime(long localSendTime)
    {
        this.sendTime = localSendTime;
    }

    public long getSendTime()
    {
        return this.sendTime;
    }

    public int getRetryTimes()
    {
        return this.retryTimes;
    }

    /**
     * @return 包的最大重试次数
     */
    public int getMaxRetryTimes()
    {
        return maxRetryTimes;
    }

    /**
     * @return 是否需要响应
     */
    public boolean isNeedResponse()
    {
        return needResponse;
    }

    public void incrementRetryTimes()
    {
        this.retryTimes++;
    }
}
