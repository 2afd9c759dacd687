package com.nd.sdp.lib.trantor.packet;

/**
 * OutputWriter writes getBytes() and skips packets whose bytes are null.
 */
public interface OutgoingPacket {
    /**
     * 判断包是否已超时
     * @return true， 如果已超时；否者，false
     */
    boolean isTimedOut();

    /**
     * 获取包的字节内容
     * @return 包的字节内容
     */
    byte[] getBytes();
}
