package nd.sdp.android.im.testsupport;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.nd.sdp.core.CoreService;
import com.nd.smartcan.appfactory.demo.TestMainApplication;
import com.nd.standin.im.ImServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.IMSdkConfigurator;
import nd.sdp.android.im.sdk._IMManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the IM stand-in server and points the IM SDK at it (its own settings: address, port, the server's RSA
 * public key). Robolectric does not run started services by itself, so pump() hands every started service intent
 * (explicit, or the implicit "com.nd.sdp.im.notify") to one live instance of its service (CoreService: the app's
 * own, whose binder a bind gives): one process, as under Robolectric.
 */
public final class ImStart {
    private static final Map<String, Service> SERVICES = new HashMap<String, Service>();
    private static int startId;

    private ImStart() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new IM stand-in, with the SDK's settings pointed at it. */
    public static ImServer server() throws Exception {
        settle(); // the app's own start must not reset what the test points afterwards
        SERVICES.clear();
        SERVICES.put(CoreService.class.getName(), ((TestMainApplication) app()).core);
        stopTransport();
        if (System.getProperty("im.log") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        ImServer im = ImServer.start(0);
        IMSdkConfigurator.serverAddress = "127.0.0.1";
        IMSdkConfigurator.serverPort = im.port();
        IMSdkConfigurator.serverPublicKey = im.publicKeySetting();
        if (com.nd.sdp.im.transportlayer.TransportLayerFactory.getInstance().getAppContext() != null) {
            // a transport restarted by an earlier test's leftovers must not dial the old server
            com.nd.sdp.im.transportlayer.TransportConfig config =
                    com.nd.sdp.im.transportlayer.TransportLayerFactory.getInstance().getTransportConfigManager();
            config.setServerAddress("127.0.0.1", im.port());
            config.setServerPublicKey(im.publicKeySetting());
        }
        return im;
    }

    /**
     * The IM web services' stand-in (the shared RestServer with ImRestServer), the SDK's REST address pointed at
     * it; a test adds the contact services it needs with their install(rest).
     */
    public static com.nd.standin.RestServer rest() throws Exception {
        com.nd.standin.RestServer rest = com.nd.standin.RestServer.start(0);
        com.nd.standin.im.ImRestServer.install(rest);
        IMSdkConfigurator.restBaseUrl = com.nd.standin.im.ImRestServer.baseUrl(rest);
        return rest;
    }

    /** init + startIM as the IM component does after sign-in, with CoreService bindable. */
    public static void startIm() {
        signIn(10000);
        _IMManager.instance.init(app());
        _IMManager.instance.setIMManager(10000, app());
        service(CoreService.class.getName());
        _IMManager.instance.startIM();
        pump();
    }

    /** Ends a connection left by an earlier test (the transport is a process singleton) and waits for it. */
    public static void stopTransport() throws Exception {
        nd.sdp.android.im.core.im.conversation.ConversationManager.reset();
        if (com.nd.sdp.im.transportlayer.TransportLayerFactory.getInstance().getAppContext() == null) {
            return; // no transport yet
        }
        final com.nd.sdp.im.transportlayer.TransportManager tm =
                com.nd.sdp.im.transportlayer.TransportLayerFactory.getInstance().getTransportManager();
        if (tm.getStatus() != com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus.Disconnected) {
            tm.stopIM();
        }
        long end = System.currentTimeMillis() + 10000;
        while (tm.getStatus() != com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus.Disconnected
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }

    /** The sign-in stand-in's setting: the current user and its token (taken as given by the IM stand-in). */
    public static void signIn(long uid) {
        app().getSharedPreferences(com.nd.smartcan.accountclient.UCManager.SETTINGS, 0).edit()
                .putLong("uid", uid).putString("access_token", "token-" + uid).putString("mac_key", "mac-" + uid)
                .commit();
        com.nd.smartcan.accountclient.UCManager.getInstance().initCurrentUserFromDBIfExisted();
    }

    private static Service service(String className) {
        Service s = SERVICES.get(className);
        if (s == null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> c = (Class<? extends Service>) Class.forName(className);
                s = c == CoreService.class ? ((TestMainApplication) app()).core : Robolectric.buildService(c).create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            SERVICES.put(className, s);
        }
        return s;
    }

    /** Delivers the started service intents and runs the main looper once. */
    public static void pump() {
        startServices();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the services asked for so far, as the main thread does before it goes on with its queue. */
    public static void startServices() {
        ShadowApplication shadow = shadowOf(app());
        Intent intent;
        while ((intent = shadow.getNextStartedService()) != null) {
            String cls = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            if (cls == null) {
                ResolveInfo ri = app().getPackageManager().resolveService(intent, 0);
                cls = ri == null ? null : ri.serviceInfo.name;
            }
            if (System.getProperty("im.log") != null) {
                System.out.println("pump " + cls + " " + intent + " " + (intent.getExtras() == null ? "" : intent.getExtras().get("CODE")));
            }
            if (cls != null) {
                service(cls).onStartCommand(intent, 0, ++startId);
            }
        }
    }

    /** Pumps until the condition holds (30 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000; // a loaded machine (CI, parallel builds) can be slow
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            pump();
            Thread.sleep(20);
        }
    }

    /**
     * Waits (10 s at most) until the app's own sign-in at start is through: the framework's start thread and the IM
     * component's sign-in work on the io threads (friends, groups, accounts set up), so that it can't overwrite what
     * a test sets up after it.
     */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            boolean busy = false;
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                busy |= "AppFactory-afterInitByAsyn".equals(e.getKey().getName())
                        || java.util.Arrays.toString(e.getValue()).contains("successLogin");
            }
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** startIm(), then waits until the IM is connected. */
    public static void startConnected() throws Exception {
        startIm();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return _IMManager.instance.getIMConnectStatus()
                        == nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus.CONNECT;
            }
        });
    }

    /** The official-account stand-in on a new rest(), holding the subscription account Weather News (7). */
    public static com.nd.standin.imsocial.PspServer weatherNews() throws Exception {
        com.nd.standin.imsocial.PspServer psp = com.nd.standin.imsocial.PspServer.install(rest());
        psp.addAccount(7, "880007", "Weather News", "SUB", "daily weather");
        return psp;
    }
}
