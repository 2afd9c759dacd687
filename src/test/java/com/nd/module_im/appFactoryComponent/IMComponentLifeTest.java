package com.nd.module_im.appFactoryComponent;

import android.app.Activity;
import android.content.Intent;

import com.nd.module_im.appFactoryComponent.testsupport.ImEvents;
import com.nd.module_im.appFactoryComponent.testsupport.SignedOutAtStart;
import com.nd.module_im.common.activity.ForceOfflineActivity;
import com.nd.module_im.common.singleton.ActivityStackManager;
import com.nd.module_im.common.singleton.ImConfigStore;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.AppDelegate;
import com.nd.standin.RestServer;
import com.nd.standin.im.ImServer;
import com.nd.standin.imsocial.PrivilegeServer;

import nd.sdp.android.im.testsupport.ImStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the IM component as the framework runs it: started with the app (afterInit, afterInitByAsyn), signed in
 * by the login event, reporting its connection status on request, signed out by the logout event or by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class IMComponentLifeTest extends SignedOutAtStart {

    static final String STATUS_REQUEST = "im_event_query_connect_status_request";
    static final String STATUS_RESULT = "im_event_query_connect_status_result";

    /** Asks the IM component for its connection status until it answers this one (0 off, 1 connecting, 2 on). */
    static void awaitStatus(final ImEvents heard, final int status) throws Exception {
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                heard.clear();
                AppFactory.instance().triggerEvent(ImStart.app(), STATUS_REQUEST, new MapScriptable());
                MapScriptable reply = heard.last(STATUS_RESULT);
                return reply != null && ((Number) reply.get("status")).intValue() == status;
            }
        });
    }

    /** Waits until the forced-offline notice (ForceOfflineActivity) is started. */
    static void awaitForceOffline(final ShadowApplication app) throws Exception {
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = app.getNextStartedActivity();
                return next != null && ForceOfflineActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
    }

    @Test
    public void signInReportAndSignOut() throws Exception {
        final ImServer server = ImStart.server();
        RestServer rest = ImStart.rest();
        PrivilegeServer.install(rest).setPhone(true);
        IMComponent im = ImEvents.im();
        ImEvents heard = ImEvents.listen(STATUS_RESULT);
        awaitStatus(heard, 0);

        // the sign-in: the user is set, then the framework's login event reaches the component
        ImEvents.signIn(im, server);
        awaitStatus(heard, 2);
        // the signed-in user's privileges are fetched
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ImConfigStore.getInstance().hasPhonePrivilege();
            }
        });

        // the sign-out ends the IM connection
        im.logOutEvent(new MapScriptable());
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.isOnline("10000");
            }
        });
        awaitStatus(heard, 0);
        ImEvents.settle();
    }

    @Test
    public void forcedOfflineTellsTheUserAndBlocksRequestsUntilTheNextSignIn() throws Exception {
        final ImServer server = ImStart.server();
        final RestServer rest = ImStart.rest();
        PrivilegeServer priv = PrivilegeServer.install(rest);
        IMComponent im = ImEvents.im();
        ImEvents heard = ImEvents.listen(STATUS_RESULT);
        inForeground();
        ImEvents.signIn(im, server);

        server.kick("10000");
        final ShadowApplication app = shadowOf(ImStart.app());
        awaitForceOffline(app);
        awaitStatus(heard, 0);
        assertFalse(server.isOnline("10000"));
        try {
            new ClientResource(rest.baseUrl() + "/im/api/authorities").get(String.class);
            fail("a request went out while forced offline");
        } catch (ResourceException expected) {
            // refused by the offline interceptor
        }

        // the next sign-in lifts the block: its privileges are fetched
        ImEvents.transportIdle();
        priv.setPhone(true);
        ImEvents.login(im, 10001);
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ImConfigStore.getInstance().hasPhonePrivilege() && server.isOnline("10001");
            }
        });
        im.logOutEvent(new MapScriptable());
        awaitStatus(heard, 0);
        ImEvents.settle();
    }

    @Test
    public void signingInAgainRightAfterAForcedOfflineConnects() throws Exception {
        final ImServer server = ImStart.server();
        ImStart.rest();
        IMComponent im = ImEvents.im();
        ImEvents heard = ImEvents.listen(STATUS_RESULT);
        inForeground();
        ImEvents.signIn(im, server);
        final ShadowApplication app = shadowOf(ImStart.app());

        // kicked as soon as the server has the user online (often while the client still logs in), then once connected
        for (int round = 0; round < 2; round++) {
            server.kick("10000");
            awaitForceOffline(app);
            awaitStatus(heard, 0);
            // the same user signs in again at once, while the transport still ends the kicked connection
            ImEvents.signIn(im, server);
            awaitStatus(heard, 2);
        }
        im.logOutEvent(new MapScriptable());
        awaitStatus(heard, 0);
        ImEvents.settle();
    }

    @After
    public void noOfflineBlockLeft() {
        AppDelegate.registerSendInterceptorStatus(IMComponent.OFFLINE_INTERCEPTOR, false);
    }

    /**
     * An Activity of the app is shown (else a forced offline ends the process). The stack manager registers with
     * the first Application only, as a process has one; Robolectric makes one a test, so it registers anew here.
     */
    private static void inForeground() {
        ReflectionHelpers.setField(ActivityStackManager.INSTANCE, "registered", false);
        ActivityStackManager.INSTANCE.init(ImStart.app());
        Robolectric.buildActivity(Activity.class).setup();
        assertFalse(ActivityStackManager.INSTANCE.isAppSentToBackground());
    }
}
