package com.nd.sdp.im.transportlayer.packet;

public final class ByteUtils {

    /**
     * 写入4字节Int(LE)
     * @param nValue 写入值
     * @param abVal 写入缓存
     * @param nOffset 写入偏移量
     */
    public static void writeIntLE(int nValue, byte[] abVal, int nOffset) {
        // Lowest byte first. 0x12345678 is stored as 78 56 34 12.
        abVal[nOffset] = (byte) (nValue & 0xFF);
        abVal[nOffset+1] = (byte) ((nValue >> 8) & 0xFF);
        abVal[nOffset+2] = (byte) ((nValue >> 16) & 0xFF);
        abVal[nOffset+3] = (byte) ((nValue >> 24) & 0xFF);
    }

    /**
     * 读取4字节有符号Int
     * @param abVal 读取缓存
     * @param nOffset 读取偏移量
     * @return 读取值
     */
    public static int readIntLE(byte[] abVal, int nOffset) {
        // Each byte is lifted to 0..255 before shifting. The top byte shifted by 24 can set the
        // sign bit, so bytes FF FF FF FF read as -1.
        int nValue0 = (abVal[nOffset] >=0) ? abVal[nOffset] : (abVal[nOffset] + 256);
        int nValue1 = (abVal[nOffset+1] >=0) ? abVal[nOffset+1] : (abVal[nOffset+1] + 256);
        int nValue2 = (abVal[nOffset+2] >=0) ? abVal[nOffset+2] : (abVal[nOffset+2] + 256);
        int nValue3 = (abVal[nOffset+3] >=0) ? abVal[nOffset+3] : (abVal[nOffset+3] + 256);
        return nValue0 + (nValue1 << 8) + (nValue2 << 16) + (nValue3 << 24);
    }

    /**
     * 读取2字节无符号Short(高位在前)
     * @param abVal 读取缓存
     * @param nOffset 读取偏移量
     * @return 读取值
     */
    public static int readShortLE(byte[] abVal, int nOffset) {
        // Despite the LE in the name, the first byte is the high byte. Bytes 01 02 read as 258,
        // and the result is always 0..65535.
        int nValue0 = (abVal[nOffset] >=0) ? abVal[nOffset] : (abVal[nOffset] + 256);
        int nValue1 = (abVal[nOffset+1] >=0) ? abVal[nOffset+1] : (abVal[nOffset+1] + 256);
        return (nValue0 << 8) + nValue1;
    }

    /**
     * 读取单字节无符号Short
     * @param abVal 读取缓存
     * @param nOffset 读取偏移量
     * @return 读取值
     */
    public static int readUnsignedByte(byte[] abVal, int nOffset) {
        int nValue0 = (abVal[nOffset] >=0) ? abVal[nOffset] : (abVal[nOffset] + 256);
        return nValue0;
    }

    /**
     * 写入2字节Short(高位在前)
     * @param nValue 写入值
     * @param abVal 写入缓存
     * @param nOffset 写入偏移量
     */
    public static void writeShortLE(int nValue, byte[] abVal, int nOffset) {
        // The high byte goes first, matching readShortLE. 0x1234 is stored as 12 34, and bits
        // above 16 are dropped.
        abVal[nOffset+1] = (byte) (nValue & 0xFF);
        abVal[nOffset] = (byte) ((nValue >> 8) & 0xFF);
    }
}
