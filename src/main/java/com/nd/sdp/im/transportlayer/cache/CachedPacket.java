/*
 * Row model for one cached outgoing packet: its serialized content, its sequence number, and a
 * type code that PacketCache maps to a packet class (0 MarkDeliveredPacket, 1 MarkReadPacket, 2
 * BurnAfterReadPacket).
 */
package com.nd.sdp.im.transportlayer.cache;

public class CachedPacket {

    private String packetContent;
    /**
     * The id is boxed so it can be null; PacketCache.savePacket builds new entries with a null id
     * before inserting them.
     */
    private Long id;
    private int packetSeq;
    private int packetType;

    public CachedPacket(Long id, String packetContent, int packetSeq, int packetType) {
        this.id = id;
        this.packetContent = packetContent;
        this.packetSeq = packetSeq;
        this.packetType = packetType;
    }

    public CachedPacket(){

    }

    public int getPacketType() {
        return this.packetType;
    }

    public void setPacketType(int packetType) {
        this.packetType = packetType;
    }

    public String getPacketContent() {
        return this.packetContent;
    }

    public void setPacketContent(String packetContent) {
        this.packetContent = packetContent;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPacketSeq() {
        return this.packetSeq;
    }

    public void setPacketSeq(int packetSeq) {
        this.packetSeq = packetSeq;
    }
}
