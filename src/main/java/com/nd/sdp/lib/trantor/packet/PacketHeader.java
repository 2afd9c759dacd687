package com.nd.sdp.lib.trantor.packet;

/**
 * InputReader uses these lengths to tell when a whole frame is buffered.
 */
public interface PacketHeader {
    /**
     * 判断报文是否有效
     * 报文的合法性校验, 比如版本号、
     * @return true，如果报文有效， false，如果报文无效
     */
    boolean isValid();

    /**
     * 获取报文体长度
     * @return 报文体长度
     */
    int getBodyLength();

    /**
     * 获取报文尾部长度
     * @return 报文尾部长度
     */
    int getTrailerLength();
}
