package com.nd.sdp.im.transportlayer.pool;

import com.nd.sdp.im.transportlayer.packet2.TransportPacket;

/**
 * 待发送包
 * 
 */
public interface PacketPool {
    /**
     * 待发包压栈
     * 
     * @param packet
     *            待发的TransportPacket
     */
    boolean addPacket(TransportPacket packet);


    /**
     * 待发包指定出栈
     * 
     * @param packet
     *            待移除的TransportPacket
     */
    boolean removePacket(TransportPacket packet);

    /**
     * 获取跟合已发包
     * @param seq
     */
    TransportPacket getPacket(int seq);
    /**
     * 清除已发包
     */
    void clear();

}
