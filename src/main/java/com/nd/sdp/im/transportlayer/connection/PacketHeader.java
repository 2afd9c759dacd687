/*
 * Reads the fixed header of each incoming frame through ByteUtils: a short flag at byte 0,
 * unsigned version and operation bytes at 2 and 3, and an int body length at bytes 4 to 7.
 * PacketProcessor.parseHeader builds it, and parsePacket reads the operation to choose how to
 * decode the body.
 */
package com.nd.sdp.im.transportlayer.connection;

import com.nd.sdp.im.transportlayer.packet.ByteUtils;

public class PacketHeader implements com.nd.sdp.lib.trantor.packet.PacketHeader {
    public static String TAG = "SDPPacketHeader";
    private int flag = 0;
    private int version = 0;
    private int operation = 0;
    private int contentLength = 0;
    private int headerLength = 0;
    private byte[] headerBytes = null;

    /**
     * At least 8 bytes are needed to parse. If nHeaderLength is larger than the array, arraycopy
     * throws; parsing always reads from the passed array, not from the copy.
     */
    public PacketHeader(byte[] bytesHeader, int nHeaderLength) {
        if (bytesHeader == null || bytesHeader.length < 8) {
            throw new IllegalArgumentException("Wrong Header");
        }
        headerBytes = new byte[nHeaderLength];
        System.arraycopy(bytesHeader, 0, headerBytes, 0, nHeaderLength);
        parseHeader(bytesHeader);
        headerLength = nHeaderLength;
    }

    private void parseHeader(byte[] bytesHeader) {
        flag = ByteUtils.readShortLE(bytesHeader, 0);
        version = ByteUtils.readUnsignedByte(bytesHeader, 2);
        operation = ByteUtils.readUnsignedByte(bytesHeader, 3);
        contentLength = ByteUtils.readIntLE(bytesHeader, 4);
    }


    @Override
    public boolean isValid() {
        // Any flag other than this fixed constant marks the header invalid.
        if (flag != 17486) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sbuilder = new StringBuilder();
        sbuilder.append("Flag:").append(flag).append(" Version:").append(version).
                append(" Operation:").append(operation).append(" Content Length:").append(contentLength);

        return sbuilder.toString();
    }

    public int getOperation() {
        return operation;
    }

    /**
     * 获取数据包体长度
     */
    @Override
    public int getBodyLength() {
        return contentLength;
    }

    /**
     * 获取报头长度
     */
    @Override
    public int getTrailerLength() {
        // Returns the header length given to the constructor.
        return headerLength;
    }

}
