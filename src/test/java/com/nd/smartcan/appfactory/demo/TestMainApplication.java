package com.nd.smartcan.appfactory.demo;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.nd.sdp.core.CoreService;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric (which takes Test + the manifest's Application class): binding the IM core service
 * gives the binder of this app's one created CoreService, as on a device, before the app's start signs the user in
 * and the IM binds it. A test ends with the bind answers it queued delivered: else the IM's retry threads would bind
 * into the next test before its app is made, where Robolectric answers with no binder.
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

    @Override
    public void afterTest(Method method) {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
