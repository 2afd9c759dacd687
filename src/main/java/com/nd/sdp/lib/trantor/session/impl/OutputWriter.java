/*
 * Runs a send loop on its own thread, taking queued packets from the OutputOperation and reporting
 * each outcome back to it. A failed write is reported per packet and does not stop the loop. Only
 * thread interruption ends the loop, seen either by the loop check or as an InterruptedException
 * from takePacket.
 */
package com.nd.sdp.lib.trantor.session.impl;

import com.nd.sdp.im.transportlayer.packet2.TransportPacket;
import com.nd.sdp.lib.trantor.packet.OutgoingPacket;
import com.nd.sdp.lib.trantor.session.OutputOperation;

import java.io.BufferedOutputStream;
import java.io.IOException;

/**
 * Takes packets, writes and flushes each one, then stamps the write time and reports it through
 * onPacketWritten.
 */
public class OutputWriter implements Runnable {
    private static final String TAG = OutputWriter.class.getSimpleName();

    private BufferedOutputStream outputStream;
    private OutputOperation outputOperation;

    public OutputWriter(BufferedOutputStream outputStream,
                        OutputOperation outputOperation) {
        if (null == outputStream || null == outputOperation) {
            throw new IllegalArgumentException("Params outputStream or outputOperation can not be null.");
        }

        this.outputStream = outputStream;
        this.outputOperation = outputOperation;
    }

    @Override
    public void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                OutgoingPacket packet = outputOperation.takePacket();
                // A null from takePacket is skipped and the loop waits for the next packet.
                if (packet != null) {
                    try {
                        // A packet whose bytes are null is reported neither way.
                        boolean bOK = writePacket(packet);
                        if (bOK) {
                            ((TransportPacket) packet).setWriteTime(System.currentTimeMillis());
                            outputOperation.onPacketWritten(packet);
                        }
                    } catch (IOException e) {
                        // After an IOException the packet is reported through onWriteFailed and the
                        // loop continues.
                        e.printStackTrace();
                        // 这里继续吧Packet 放回到之前状态
                        outputOperation.onWriteFailed(packet);
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否发送包到服务器
     */
    private boolean writePacket(OutgoingPacket packet) throws IOException {
        // Returns false without touching the stream when the packet or its bytes are null.
        boolean bSuccess = false;
        if (packet != null) {
            byte[] bytesContent = packet.getBytes();
            if (bytesContent != null) {
                /**
                 * 内容写入到流
                 */
                outputStream.write(bytesContent);
                /**
                 * 将Buffer 中的数据强制送出
                 */
                outputStream.flush();
                bSuccess = true;
            }
        }
        return bSuccess;
    }
}
