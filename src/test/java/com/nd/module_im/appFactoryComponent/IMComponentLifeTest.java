package com.nd.module_im.appFactoryComponent;

import android.content.Context;

import com.nd.module_im.ImGlobals;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.testsupport.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: the IM component as the framework runs it: created from the component list, configured in
 * afterInit, signed in by the login event, reporting its connection status on request, signed out
 * by the logout event.
 */
@RunWith(RobolectricTestRunner.class)
public class IMComponentLifeTest {

    static final String IM = "com.nd.social.im";

    /** Events reaching the component, through its own debug navigator hook. */
    public static final List<Object[]> received = new CopyOnWriteArrayList<>();

    public static final IMComponentNavigator RECORDER = new IMComponentNavigator() {
        public void start() {
        }

        public MapScriptable invokeAction(Context context, String actionName, MapScriptable params) {
            received.add(new Object[]{actionName, params});
            return null;
        }

        public void openPage(Context context, PageUri pageUri) {
        }

        public void openPageForResult(PageUri pageUri, ICallBackListener listener) {
        }

        public PageWrapper createPageWrapper(Context context, PageUri uri) {
            return null;
        }

        public void stop() {
        }

        public void release() {
        }
    };

    @After
    public void tearDown() {
        IMComponent.testComponentInterface = null;
        received.clear();
    }

    public static MapScriptable lastReceived(String action) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (action.equals(received.get(i)[0])) {
                return (MapScriptable) received.get(i)[1];
            }
        }
        return null;
    }

    @Test
    public void lifeThroughTheFramework() throws Exception {
        AppStart.server();
        final IMComponent im = (IMComponent) AppFactory.instance().getComponent(IM);
        assertTrue(im != null);
        // afterInit read the component's properties from the component list
        assertTrue(ImFeatureConfig.getSearchVisible());
        assertFalse(ImFeatureConfig.getContactEnabled());

        // the framework's login event signs the component in as the current user
        final long uid = UCManager.getInstance().getCurrentUserId();
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return ImGlobals.getCurrentUid() == uid;
            }
        });

        // the connection status is reported on request
        IMComponent.testComponentInterface = RECORDER;
        AppFactory.instance().registerEvent(AppStart.app(), "im_event_query_connect_status_result", IM, "connectStatus");
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                AppFactory.instance().triggerEvent(AppStart.app(), "im_event_query_connect_status_request", new MapScriptable());
                return lastReceived("connectStatus") != null;
            }
        });
        int status = ((Number) lastReceived("connectStatus").get("status")).intValue();
        assertTrue("status " + status, status >= 0 && status <= 2);

        // sign-out tears the session down
        im.logOutEvent(new MapScriptable());
        assertEquals(0, ImGlobals.getCurrentUid());
    }
}
