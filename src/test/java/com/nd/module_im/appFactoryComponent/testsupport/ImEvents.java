package com.nd.module_im.appFactoryComponent.testsupport;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.standin.im.ImServer;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.testsupport.ImStart;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Another component of the running framework, registered for the events the IM component sends out (its replies),
 * recording what it hears.
 */
public final class ImEvents extends ComponentBase {
    public static final String IM = "com.nd.social.im";
    private static final String ID = "test.im_events";

    private static String signInSetting;

    private final List<Object[]> heard = new CopyOnWriteArrayList<Object[]>();

    /**
     * The app of the next tests starts with no user signed in (the sign-in stand-in's default user is the setting
     * "uc.uid"; 0 signs in nobody, so the IM stays down until a test signs in). Else the start's own sign-in binds
     * the IM core service before a test can make it bindable under Robolectric. For @BeforeClass.
     */
    public static void startSignedOut() {
        signInSetting = System.getProperty("uc.uid");
        System.setProperty("uc.uid", "0");
    }

    /** The default user again (@AfterClass). */
    public static void restoreSignIn() {
        if (signInSetting == null) {
            System.clearProperty("uc.uid");
        } else {
            System.setProperty("uc.uid", signInSetting);
        }
    }

    /**
     * The IM component once the framework's start is through (afterInit, then afterInitByAsyn on the framework's
     * worker thread, which registers the component's events).
     */
    public static IMComponent im() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("AppFactory-afterInitByAsyn".equals(t.getName())) {
                t.join(10000);
            }
        }
        return (IMComponent) AppFactory.instance().getComponent(IM);
    }

    /** Signs a user in: the sign-in setting, then the framework's login event to the IM component. */
    public static void login(IMComponent im, long uid) {
        ImStart.signIn(uid);
        MapScriptable user = new MapScriptable();
        user.put(IMComponent.KEY_UID, uid);
        im.loginEvent(user);
    }

    /** Signs user 10000 in and waits until the IM server has the user online. */
    public static void signIn(IMComponent im, final ImServer server) throws Exception {
        login(im, 10000);
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.isOnline("10000");
            }
        });
    }

    /**
     * Waits until the IM core service is bound (the IM client binds it when signing in, and again on a status query
     * while unbound; a bind left pending when a test ends retries later, into the next test's app).
     */
    public static void settle() throws Exception {
        final Object client = _IMManager.instance.getCoreOperator();
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ReflectionHelpers.getField(client, "binder") != null;
            }
        });
    }

    /** Waits until the IM transport has done the connects and stops it was asked for (they run one by one). */
    public static void transportIdle() throws Exception {
        Object transport = com.nd.sdp.im.transportlayer.TransportLayerFactory.getInstance().getTransportManager();
        java.util.concurrent.ExecutorService executor = ReflectionHelpers.getField(transport, "executor");
        executor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get(30, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Joins the framework as a component that gets these events. */
    public static ImEvents listen(String... events) {
        ImEvents listener = new ImEvents();
        listener.attach(ID, RuntimeEnvironment.getApplication(), null);
        Map<String, ComponentBase> components = ReflectionHelpers.getField(AppFactory.instance(), "mComponents");
        components.put(ID, listener);
        for (String event : events) {
            AppFactory.instance().registerEvent(RuntimeEnvironment.getApplication(), event, ID, event);
        }
        return listener;
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String event, MapScriptable param) {
        heard.add(new Object[]{event, param});
        return null;
    }

    /** What the last event of this name carried, or null. */
    public MapScriptable last(String event) {
        for (int i = heard.size() - 1; i >= 0; i--) {
            if (event.equals(heard.get(i)[0])) {
                return (MapScriptable) heard.get(i)[1];
            }
        }
        return null;
    }

    public void clear() {
        heard.clear();
    }
}
