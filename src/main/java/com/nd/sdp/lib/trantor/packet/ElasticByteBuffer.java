/*
 * Holds a growable byte queue where write appends at writePos and read, peek and skip consume from
 * readPos, so unread data always lies between the two positions. When the tail lacks room, write
 * first slides unread bytes back to index 0. When total free space is still short, write grows the
 * array by half its capacity or by the shortfall, whichever is larger, up to maxCapacity. Consumed
 * bytes are only reclaimed when a later write needs room.
 */
package com.nd.sdp.lib.trantor.packet;

public class ElasticByteBuffer {
    // 当前容量
    private int capacity = 32 * 1024;
    // 最大容量
    private int maxCapacity = 1024 * 1024;

    private byte[] buffer = null;

    private int readPos = 0;
    private int writePos = 0;

    public ElasticByteBuffer() {
        buffer = new byte[capacity];
    }

    /**
     * A size above the default 1 MB ceiling raises the ceiling to that size, so such a buffer can
     * never grow.
     */
    public ElasticByteBuffer(int nSize) {
        if (nSize > maxCapacity) {
            this.capacity = nSize;
            this.maxCapacity = nSize;
            this.buffer = new byte[nSize];
        } else {
            this.capacity = nSize;
            this.buffer = new byte[nSize];
        }
    }

    public ElasticByteBuffer(int nSize, int nMax) {
        if (nSize > nMax) {
            throw new IllegalArgumentException("init size can not bigger than max size");
        } else {
            this.capacity = nSize;
            this.maxCapacity = nMax;
            this.buffer = new byte[nSize];
        }
    }

    /**
     * Copies without consuming, and returns null when nLen is zero, negative or more than the
     * unread count.
     */
    public synchronized byte[] peek(int nLen) {
        if (nLen > 0 && nLen <= available()) {
            byte[] bytes = new byte[nLen];
            System.arraycopy(buffer, readPos, bytes, 0, nLen);
            return bytes;
        } else {
            return null;
        }
    }

    public synchronized byte[] read(int nLen) {
        byte[] bytes = peek(nLen);
        if (bytes == null) {
            return null;
        } else {
            readPos += nLen;
            return bytes;
        }
    }

    public synchronized boolean skip(int nLen) {
        boolean result;
        if (available() >= nLen) {
            readPos += nLen;
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * A write that fits the tail is copied at once; otherwise compact or grow makes room, and the
     * recursive call then finds enough tail space. Example: with capacity 65536 and 60000 bytes
     * unread, writing 20000 bytes needs 14464 more, so calcNewSize gives 98304 and the write lands
     * at offset 60000.
     */
    public synchronized void write(byte[] buf, int nPos, int nLen) throws Exception {
        if (buf != null && nPos >= 0) {
            if (nLen > buf.length) {
                throw new IllegalArgumentException("put buf content length invalid");
            } else {
                if (freeSpace() >= nLen) {// 获取可写空间
                    if (tailSpace() >= nLen) {// 判断可写空间是否满足
                        System.arraycopy(buf, nPos, buffer, writePos, nLen);
                        writePos += nLen;
                    } else {// 空间不足的话进行缓冲区压缩
                        compact();
                        write(buf, nPos, nLen);
                    }
                } else {
                    // 需要分配更大的空间
                    int nMaxRemain = maxCapacity - capacity + freeSpace();
                    // nMaxRemain is the free space left after growing to maxCapacity; a larger
                    // write can never fit, so it is refused and the buffer is left unchanged.
                    if (nLen > nMaxRemain) {
                        throw new IllegalArgumentException("no enough space:" + nLen + " max Remain");
                    } else {
                        int nNeedSpace = nLen - this.freeSpace();
                        grow(nNeedSpace);
                        write(buf, nPos, nLen);
                    }
                }
            }
        } else {
            throw new IllegalArgumentException("buffer is null or pos invalid");
        }
    }

    /**
     * System.arraycopy copies overlapping ranges as if through a temporary array, so sliding
     * within the same array is sound.
     */
    private void compact() {
        // 获取当前写入内容的长度
        int nContentLength = available();
        // 将现有的数据移动到开始位置
        System.arraycopy(buffer, readPos, buffer, 0, nContentLength);
        readPos = 0;// 读指针指向开始位置
        writePos = nContentLength;// 写指针为复制的数据长度位置
    }

    private void grow(int nNeedSpace) {
        int nNewSize = calcNewSize(nNeedSpace);
        if (nNewSize != capacity) {
            byte[] newBytes = new byte[nNewSize];
            // 获取当前写入内容的长度
            int nContentLength = available();
            if (nContentLength == 0) {//首先判空处理
                readPos = 0;
                writePos = 0;
                buffer = newBytes;
                capacity = nNewSize;
            } else {
                // 将现有的数据移动到开始位置
                System.arraycopy(buffer, readPos, newBytes, 0, nContentLength);
                readPos = 0;// 读指针指向开始位置
                writePos = nContentLength;
                buffer = newBytes;
                capacity = nNewSize;
            }
        }
    }

    /**
     * If growing by half would pass maxCapacity, the ceiling is used; otherwise capacity grows by
     * half or by the shortfall, whichever is larger. Because write only calls grow when the
     * shortfall fits under maxCapacity, the result never exceeds it.
     */
    private int calcNewSize(int nNeedSpace) {
        int nStep = capacity / 2;
        int nNewSize;
        if (capacity + nStep > maxCapacity) {
            nNewSize = maxCapacity;
        } else if (nStep >= nNeedSpace) {
            nNewSize = capacity + nStep;
        } else {
            nNewSize = capacity + nNeedSpace;
        }
        return nNewSize;
    }

    /**
     * Returns writePos minus readPos, which is the unread count.
     */
    public int available() {
        return (writePos == 0 && readPos == 0) ? 0 : writePos - readPos;
    }

    private int tailSpace() {
        return capacity - writePos;
    }

    private int freeSpace() {
        return capacity - available();
    }
}
