package com.nd.smartcan.appfactory.demo;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.nd.sdp.core.CoreService;

import nd.sdp.android.im.core.im.imCore.codec.manager.CoreServiceClient;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric (which takes Test + the manifest's Application class): binding the IM core service
 * gives the binder of this app's one created CoreService, as on a device, before the app's start signs the user in
 * and the IM binds it. A test ends with the IM's bind retries through and the bind answers it queued delivered: else
 * the IM's retry threads would bind into the next test before its app is made, where Robolectric answers with no
 * binder.
 */
public class TestMainApplication extends MainApplication implements TestLifecycleApplication {
    /** The app's IM core service, created before anything binds it. */
    public CoreService core;

    @Override
    public void onCreate() {
        core = Robolectric.buildService(CoreService.class).create().get();
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, CoreService.class),
                core.onBind(new Intent(this, CoreService.class)));
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * Also waits (10 s at most) until the IM client's bind retries are through: a retry thread still asleep binds
     * again later, into the next test's app before its CoreService's binder is registered.
     */
    @Override
    public void afterTest(Method method) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (bindRetrying() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean bindRetrying() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(CoreServiceClient.class.getName() + "$")) {
                    return true;
                }
            }
        }
        return false;
    }
}
