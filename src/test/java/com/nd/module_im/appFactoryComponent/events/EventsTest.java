package com.nd.module_im.appFactoryComponent.events;

import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.appFactoryComponent.IMComponentLifeTest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.testsupport.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 3: events that other components send to the IM component, through the framework, and the
 * replies it gives (returned, or sent back as another event).
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    private static final String IM = "com.nd.social.im";

    @After
    public void tearDown() {
        IMComponent.testComponentInterface = null;
        IMComponentLifeTest.received.clear();
    }

    private static MapScriptable sync(final String event, final MapScriptable param) throws Exception {
        final MapScriptable[][] out = new MapScriptable[1][];
        // the IM component registers its events once its asynchronous start is done
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                out[0] = AppFactory.instance().triggerEventSync(AppStart.app(), event, param);
                return out[0].length > 0;
            }
        });
        return out[0][0];
    }

    @Test
    public void repliesOfHandledEvents() throws Exception {
        AppStart.server();
        // the server time, answered at once
        MapScriptable time = sync("query_im_server_time", new MapScriptable());
        assertTrue(((Number) time.get("time")).longValue() > 0);

        // a group that isn't mine has no member count
        MapScriptable gid = new MapScriptable();
        gid.put("gid", "987654");
        assertEquals(-1, ((Number) sync("im_get_group_member_count", gid).get("count")).intValue());

        // the membership check answers later through its result event: an unknown conversation
        // has no members
        IMComponent.testComponentInterface = IMComponentLifeTest.RECORDER;
        AppFactory.instance().registerEvent(AppStart.app(), "im_event_check_conversation_member_result", IM, "memberResult");
        MapScriptable check = new MapScriptable();
        check.put("conversationId", "no-such-conversation");
        check.put("uid", "10001");
        AppFactory.instance().triggerEvent(AppStart.app(), "im_event_check_conversation_member_request", check);
        AppStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return IMComponentLifeTest.lastReceived("memberResult") != null;
            }
        });
        MapScriptable result = IMComponentLifeTest.lastReceived("memberResult");
        assertEquals("no-such-conversation", result.get("conversationId"));
        assertEquals(Boolean.FALSE, result.get("check"));
    }
}
