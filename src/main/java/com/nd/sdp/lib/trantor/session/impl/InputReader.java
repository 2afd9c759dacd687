/*
 * Reads a byte stream on one task and cuts it into packets. Each read of up to 8192 bytes is
 * reported raw through onData and appended to an ElasticByteBuffer. parseFrames then runs until it
 * finds no complete frame, passing each header and body to onPacket. The loop ends on thread
 * interruption, end of stream or any exception, and the exception paths report onStreamClosed.
 */
package com.nd.sdp.lib.trantor.session.impl;

import com.nd.sdp.lib.trantor.packet.ElasticByteBuffer;
import com.nd.sdp.lib.trantor.packet.PacketHeader;
import com.nd.sdp.lib.trantor.packet.PacketProcessor;
import com.nd.sdp.lib.trantor.session.InputOperation;
import com.nd.sdp.lib.trantor.session.SessionTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;

public class InputReader<T> implements SessionTask<T> {
    private static String TAG = InputReader.class.getSimpleName();

    private byte[] readBuffer = new byte[8192];

    /**
     * Starts at 64 KB and may grow to the default 1 MB ceiling; a backlog beyond that makes write
     * throw, which ends call.
     */
    private ElasticByteBuffer accumulator = new ElasticByteBuffer(64 * 1024);

    private BufferedInputStream inputStream;
    private InputOperation inputOperation;
    private PacketProcessor packetProcessor;
    private int headerLength;

    /**
     * 构造函数
     * @param inputStream BufferedInputStream 对象
     * @param inputOperation InputOperation 对象
     * @param headerLength 包头长度
     * @param packetProcessor PacketProcessor 对象
     */
    public InputReader(BufferedInputStream inputStream,
                       InputOperation inputOperation,
                       int headerLength,
                       PacketProcessor packetProcessor) {
        if (null == inputStream ||
            null == inputOperation ||
            null == packetProcessor) {
            throw new IllegalArgumentException("Params inputStream, inputOperation or packetProcessor can not be null.");
        } else if (headerLength <= 0) {
            throw new IllegalArgumentException("Param headerLength must be positive.");
        }

        this.inputStream = inputStream;
        this.inputOperation = inputOperation;
        this.packetProcessor = packetProcessor;
        this.headerLength = headerLength;
    }

    public void close() {
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public RunnableFuture<T> newFuture() {
        // Closing the stream before cancelling lets a read blocked inside call end with an
        // exception instead of waiting on for data.
        return new FutureTask<T>(this) {
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                InputReader.this.close();
                return super.cancel(mayInterruptIfRunning);
            }
        };
    }

    @Override
    public T call() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                // A zero-length read is ignored and the loop reads again; a negative count means
                // end of stream and becomes an exception, so the catch reports onStreamClosed.
                int nReadLen = inputStream.read(readBuffer);
                if (nReadLen > 0) {
                    /**
                     * 这里进行本次用户流量计费的统计
                     * 存在一定的性能消耗
                     */
                    this.inputOperation.onData(readBuffer, nReadLen);
                    // 写累计包
                    accumulator.write(readBuffer, 0, nReadLen);
                    // One read may carry several frames, so parsing repeats; a partial frame stays
                    // in the accumulator until the next read.
                    boolean bContinue = parseFrames();
                    while (bContinue) {
                        bContinue = parseFrames();
                    }
                } else if (nReadLen < 0) {
                    throw new IOException("End of stream");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inputOperation.onStreamClosed();
        }
        return null;
    }

    /**
     * 通信包解析
     * @return true,，解析成功，否者，false
     */
    private boolean parseFrames() {
        boolean bFramesParsed = false;
        // 判断累计包大小是否够一个头的长度
        if (accumulator.available() >= headerLength) {
            // The header is only peeked, so that if the body has not fully arrived it stays
            // buffered and is parsed again after the next read.
            byte[] bytesHeader = accumulator.peek(headerLength);
            if (bytesHeader == null) {
                throw new IllegalArgumentException("get header error");
            }
            PacketHeader header = packetProcessor.parseHeader(bytesHeader, headerLength);
            // An invalid header throws, and call catches it, which stops reading and reports
            // onStreamClosed.
            if (header.isValid()) {
                int nPacketLength = header.getBodyLength();
                if (nPacketLength == 0) {// 除了包头，后面没有其他内容
                    accumulator.skip(headerLength);
                    inputOperation.onPacket(header, null);
                    bFramesParsed = true;
                } else {// 判断包是否够一个包长度
                    // Only when enough bytes are buffered are the header skipped and the body read
                    // out; otherwise nothing is consumed and false is returned.
                    if (accumulator.available() >= header.getBodyLength() + header.getTrailerLength()) {
                        accumulator.skip(headerLength);
                        byte[] byteBody = accumulator.read(header.getBodyLength());
                        inputOperation.onPacket(header, byteBody);
                        bFramesParsed = true;
                    }
                }
            } else {
                throw new IllegalArgumentException("Get Invalid Header");
            }
        }
        return bFramesParsed;
    }
}
