package com.nd.smartcan.appfactory.demo;

import android.content.ComponentName;
import android.content.Intent;

import com.nd.sdp.core.CoreService;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric (which takes Test + the manifest's Application class): binding the IM core service
 * gives the binder of this app's one created CoreService, as on a device, before the app's start signs the user in
 * and the IM binds it. The bind is answered at once, so that no answer is still queued when a test ends (the IM's
 * retry threads would bind into the next test before its app is made, where Robolectric answers with no binder).
 */
public class TestMainApplication extends MainApplication {
    /** The app's IM core service, created before anything binds it. */
    public CoreService core;

    @Override
    public void onCreate() {
        shadowOf(this).setBindServiceCallsOnServiceConnectedDirectly(true);
        core = Robolectric.buildService(CoreService.class).create().get();
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, CoreService.class),
                core.onBind(new Intent(this, CoreService.class)));
        super.onCreate();
    }
}
