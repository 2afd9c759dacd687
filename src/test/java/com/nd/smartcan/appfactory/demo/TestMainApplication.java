package com.nd.smartcan.appfactory.demo;

import android.content.ComponentName;
import android.content.Intent;

import com.nd.sdp.core.CoreService;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric (which takes Test + the manifest's Application class): binding the IM core service
 * gives that service's binder, as on a device, before the app's start signs the user in and the IM binds it.
 * The bind is answered at once: an answer still queued when a test ends would leave the IM's retry threads
 * binding into the next test, before its app is made, where Robolectric answers with no binder.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, CoreService.class),
                Robolectric.buildService(CoreService.class).get().onBind(new Intent(this, CoreService.class)));
        shadowOf(this).setBindServiceCallsOnServiceConnectedDirectly(true);
        super.onCreate();
    }
}
