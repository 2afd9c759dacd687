package com.nd.sdp.lib.trantor.packet;

/**
 * OutputWriter writes getBytes() and skips packets whose bytes are null.
 */
public interface OutgoingPacket {
    /**
     * 判断Send 包是否有效
     * @return true， 如果是有效的；否者，false
     */
    boolean isSent();

    /**
     * 获取包的字节内容
     * @return 包的字节内容
     */
    byte[] getBytes();
}
