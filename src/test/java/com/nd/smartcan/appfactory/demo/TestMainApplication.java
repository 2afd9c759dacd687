package com.nd.smartcan.appfactory.demo;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.nd.sdp.core.CoreService;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric (which takes Test + the manifest's Application class): binding the IM core service
 * gives that service's binder, as on a device, before the app's start signs the user in and the IM binds it.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, CoreService.class),
                Robolectric.buildService(CoreService.class).get().onBind(new Intent(this, CoreService.class)));
        dropAnswersWithoutBinder();
        super.onCreate();
    }

    /**
     * Binds made before a binder was registered (the IM client's retry threads, left by an earlier test of the
     * class, bind while the next test's app is being made) are answered by Robolectric with no binder, which the
     * client can't take: those answers are dropped; its next bind gets the binder.
     */
    public static void dropAnswersWithoutBinder() {
        for (int i = 0; i < 10; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            } catch (NullPointerException noBinder) {
                // dropped
            }
        }
    }
}
