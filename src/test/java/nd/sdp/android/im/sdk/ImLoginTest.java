package nd.sdp.android.im.sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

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
    public void seesTheServerCloseTheConnection() throws Exception {
        im = ImStart.server();
        ImStart.startConnected();
        im.stop();
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return _IMManager.instance.getIMConnectStatus() != IMConnectionStatus.CONNECT;
            }
        });
    }
}
