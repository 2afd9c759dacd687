/*
 * Frames a message body behind an 8-byte header in a newly allocated byte array. The header holds
 * a 2-byte marker written high byte first, a byte 0x3, the operation byte, and the body length as
 * a 4-byte little-endian int. An encode method must run first, because it resets offset and
 * allocates buffer at exactly header plus body size. The write methods then advance offset through
 * that buffer, and getBuffer returns the result.
 */
package com.nd.sdp.im.transportlayer.packet;

/**
 * 打包器
 *
 */
public class PacketWriter {
    /**
     * Next write position; each write method advances it by the number of bytes it wrote.
     */
    private int offset = 0;
    private byte[] buffer = null;

    /**
     * 写入4字节Int
     * @param nValue 写入值
     */
    public void writeInt(int nValue) {
        ByteUtils.writeIntLE(nValue, buffer, offset);
        offset += 4;
    }

    /**
     * 写入2字节Short
     * @param nValue 写入值
     */
    public void writeShort(int nValue) {
        ByteUtils.writeShortLE(nValue, buffer, offset);
        offset += 2;
    }

    /**
     * 写入字节数组
     * @param abValue 写入值
     */
    public void writeBytes(byte[] abValue) {
        int nLength = abValue.length;
        System.arraycopy(abValue, 0, buffer, offset, nLength);
        offset += nLength;
    }

    /**
     * 写入单个字节
     * @param nValue 写入值
     */
    public void writeByte(int nValue) {
        // Only the low 8 bits are kept, so an operation of 0x104 is written as 0x04.
        buffer[offset] = (byte) nValue;
        offset += 1;
    }


    /**
     * 数据打包
     * @param operation 操作码
     * @param bytesMsgBody 消息体
     */
    public void encode(int operation, byte[] bytesMsgBody) {
        offset = 0;
        int dwLength = bytesMsgBody.length;
        // The buffer is sized exactly: a 10-byte body, for example, gives an 18-byte buffer with
        // length bytes 0x0A, 0, 0, 0 at positions 4 to 7.
        buffer = new byte[dwLength + 8];
        writeShort(0x444E);
        writeByte(0x3);
        writeByte(operation);
        writeInt(dwLength);
        writeBytes(bytesMsgBody);
    }

    public void encodeCopy(int operation, byte[] data) {
        offset = 0;
        int dwLength = data.length;
        buffer = new byte[dwLength + 8];
        writeShort(0x444E);
        writeByte(0x3);
        writeByte(operation);
        writeInt(dwLength);
        writeBytes(data);
    }

    /**
     * Builds the header alone with a length of 0, for operations that carry no body.
     */
    public void encodeEmpty(int op){
        offset = 0;

        buffer = new byte[8];
        writeShort(0x444E);
        writeByte(0x3);
        writeByte(op);
        writeInt(0);

    }

    /**
     * 获取buffer
     * @return buffer
     */
    public byte[] getBuffer() {
        // Returns the internal array itself, which stays null until an encode method has run.
        return buffer;
    }

}
