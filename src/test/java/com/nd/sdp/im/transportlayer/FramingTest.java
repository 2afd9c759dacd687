/*
 * Opens a raw socket to the IM server and writes 8-byte frames by hand: two marker bytes, a byte
 * set to 3, the opcode, then four zero bytes. A heartbeat must be answered with a heartbeat ack
 * whose last four bytes are zero. A frame with a wrong marker must make the server close the
 * connection.
 */
package com.nd.sdp.im.transportlayer;

import com.nd.standin.im.ImServer;

import org.junit.Test;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;

import static org.junit.Assert.assertEquals;

/** The transport's framing as the stand-in speaks it: 8-byte header with marker 0x44 0x4E; a bad marker ends the link. */
public class FramingTest {
    @Test
    public void heartbeatIsAckedAndBadMarkerCloses() throws Exception {
        // Port 0 lets the system pick a free port; port() reads the one bound.
        ImServer im = ImServer.start(0);
        try {
            Socket s = new Socket("127.0.0.1", im.port());
            OutputStream out = s.getOutputStream();
            DataInputStream in = new DataInputStream(s.getInputStream());
            out.write(new byte[]{0x44, 0x4E, 3, ImServer.OP_HEARTBEAT, 0, 0, 0, 0});
            byte[] h = new byte[8];
            in.readFully(h);
            assertEquals(0x44, h[0]);
            assertEquals(0x4E, h[1]);
            assertEquals(ImServer.OP_HEARTBEAT_ACK, h[3]);
            // The OR of bytes 4 to 7 is 0 only when all four are 0.
            assertEquals(0, h[4] | h[5] | h[6] | h[7]);

            out.write(new byte[]{0x12, 0x34, 3, ImServer.OP_HEARTBEAT, 0, 0, 0, 0});
            // The timeout makes the read fail with a SocketTimeoutException instead of hanging if
            // the server keeps the link open.
            s.setSoTimeout(5000);
            // -1 is end of stream, so the server closed the connection after the bad marker.
            assertEquals(-1, in.read());
            s.close();
        } finally {
            // Stops the server in finally, so it also stops when an assertion fails.
            im.stop();
        }
    }
}
