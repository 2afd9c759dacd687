/*
 * Login tests for user 10000. The first waits for both the server and the client to see the
 * connection, then stops IM and expects both sides to drop it. The second uses a socket that
 * accepts but never answers, and checks that stopping IM during the unanswered login leaves no
 * further dial. The third stops the server and waits for the client's status to leave CONNECT.
 */
package nd.sdp.android.im.sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;

import static org.junit.Assert.assertEquals;

/** Job 1: log in to IM after sign-in (uid 10000, the sign-in stand-in's user), see the status, log out. */
@RunWith(RobolectricTestRunner.class)
public class ImLoginTest extends WithImServer {
    @Test
    public void logsInAndOut() throws Exception {
        im = ImStart.server();
        ImStart.startIm();
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return im.isOnline("10000");
            }
        });
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return _IMManager.instance.getIMConnectStatus() == IMConnectionStatus.CONNECT;
            }
        });
        // Stopping is followed by a pump before waiting for the server to see the user go offline.
        _IMManager.instance.stopIM();
        ImStart.pump();
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !im.isOnline("10000");
            }
        });
        assertEquals(IMConnectionStatus.DISCONNECT, _IMManager.instance.getIMConnectStatus());
    }

    @Test
    public void stopsWhileTheLoginIsUnanswered() throws Exception {
        im = ImStart.server();
        // Port 0 takes any free local port; the socket is bound to loopback with a backlog of 50.
        final ServerSocket gateway = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        final AtomicInteger dials = new AtomicInteger();
        // Each accepted connection is counted and left open and silent; closing the socket in the
        // finally block makes accept throw, which ends the loop.
        new Thread(new Runnable() { // takes the connection and never answers the login
            public void run() {
                try {
                    while (true) {
                        gateway.accept();
                        dials.incrementAndGet();
                    }
                } catch (IOException closed) {
                    // test over
                }
            }
        }).start();
        // The SDK dials this port instead of the test server's.
        IMSdkConfigurator.serverPort = gateway.getLocalPort();
        try {
            ImStart.startIm();
            ImStart.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Exactly one dial means the login is now pending and unanswered.
                    return dials.get() == 1;
                }
            });
            _IMManager.instance.stopIM();
            ImStart.pump();
            Thread.sleep(10000); // past the longest wait between two tries (9 s)
            // Still one dial after 10 s means no retry was scheduled after the stop.
            assertEquals(1, dials.get());
        } finally {
            gateway.close();
        }
    }

    @Test
    public void seesTheServerCloseTheConnection() throws Exception {
        im = ImStart.server();
        ImStart.startConnected();
        // The server goes away without the client asking, so the status can only change because
        // the client detects the closed connection.
        im.stop();
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return _IMManager.instance.getIMConnectStatus() != IMConnectionStatus.CONNECT;
            }
        });
    }
}
