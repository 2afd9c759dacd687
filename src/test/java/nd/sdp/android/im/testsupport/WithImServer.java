package nd.sdp.android.im.testsupport;

import com.nd.standin.im.ImServer;

import org.junit.After;

/** For a test class that starts the IM stand-in (im = ImStart.server()): it is stopped after each test. */
public abstract class WithImServer {
    protected ImServer im;

    @After
    public void stopImServer() {
        if (im != null) {
            im.stop();
        }
    }
}
