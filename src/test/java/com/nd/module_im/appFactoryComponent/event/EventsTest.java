package com.nd.module_im.appFactoryComponent.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.appFactoryComponent.testsupport.ImEvents;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.im.activity.ComCfgActivity;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.module_im.search_v2.activity.SelectContactActivity;
import com.nd.module_im.viewInterface.chat.bottom.DynamicBottomMenuManager;
import com.nd.module_im.viewInterface.chat.menu.ChatMenuItem;
import com.nd.module_im.viewInterface.recentConversation.menu2.TitleMenu;
import com.nd.module_im.viewInterface.recentConversation.menu2.TitleMenuRegistry;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.standin.RestServer;
import com.nd.standin.im.ImServer;
import com.nd.standin.imsocial.GroupServer;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.testsupport.ImStart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: events that other components send to the IM component through the framework do their work, and the IM
 * component replies (returned at once, or sent back as another event).
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @BeforeClass
    public static void signedOutAtStart() {
        ImEvents.startSignedOut();
    }

    @AfterClass
    public static void defaultUserAgain() {
        ImEvents.restoreSignIn();
    }

    static final String MEMBER_RESULT = "im_event_check_conversation_member_result";

    static MapScriptable event(Object... keysAndValues) {
        MapScriptable value = new MapScriptable();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            value.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return value;
    }

    /** The one reply of a synchronous event. */
    static MapScriptable reply(String event, MapScriptable param) {
        MapScriptable[] replies = AppFactory.instance().triggerEventSync(ImStart.app(), event, param);
        assertEquals(event, 1, replies.length);
        return replies[0];
    }

    @Test
    public void eventsDoTheirWorkAndReply() throws Exception {
        final ImServer server = ImStart.server();
        RestServer rest = ImStart.rest();
        long gid = GroupServer.install(rest).addGroup("Grade 7", 0, "10001", "10000", "10002");
        IMComponent im = ImEvents.im();
        final ImEvents heard = ImEvents.listen(MEMBER_RESULT);
        ImEvents.signIn(im, server);

        // another component hands over messages to send to a user
        AppFactory.instance().triggerEvent(ImStart.app(), "event_ims_message_post", event("type", 1, "URI", "20000",
                "message", "[{\"content_type\":\"TEXT\",\"text\":\"homework is out\"}]"));
        final String convId = MessageEntity.PERSON.getConversation("20000").getConversationId();
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ImServer.Msg m : server.messages(convId)) {
                    if (m.sender.equals("10000") && m.content.endsWith("homework is out")) {
                        return true;
                    }
                }
                return false;
            }
        });

        // the IM server's time, answered at once
        long time = ((Number) reply("query_im_server_time", event()).get("time")).longValue();
        assertTrue(Math.abs(time - System.currentTimeMillis()) < 60000);

        // whether a user is in a conversation, answered by an event
        assertEquals(Boolean.TRUE, isMember(heard, convId, "20000"));
        assertEquals(Boolean.FALSE, isMember(heard, convId, "20001"));

        // how many members a group of mine has (my groups are read at sign-in)
        assertEquals(3, ((Number) reply("im_get_group_member_count", event("gid", String.valueOf(gid))).get("count")).intValue());
        assertEquals(-1, ((Number) reply("im_get_group_member_count", event("gid", "99")).get("count")).intValue());

        // the upload session of a user's chat files
        MapScriptable session = reply("im_get_chat_file_session", event("contactType", 1, "contactId", 20000));
        assertNotNull(session.get("session"));
        ImEvents.settle();
    }

    @Test
    public void handedOverContentOpensTheIMScreens() throws Exception {
        ImEvents.im();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // content of other components is forwarded through the IM's forward picker
        AppFactory.instance().triggerEvent(page, "im_forward_message",
                event("content_type", "TEXT", "text", "see the notes"));
        Bundle forward = opened(page, SelectContactActivity.class).getExtras();
        assertTrue(forward.getString("repost_data"), forward.getString("repost_data").contains("see the notes"));
        assertFalse(forward.containsKey("repost_type"));
        AppFactory.instance().triggerEvent(page, "im_forward_message_v2",
                event("message", "{\"content_type\":\"LINK\",\"link\":\"http://127.0.0.1/n\",\"text\":\"notes\"}",
                        "repost_type", "1"));
        assertEquals(1, opened(page, SelectContactActivity.class).getIntExtra("repost_type", -1));
        AppFactory.instance().triggerEvent(page, "im_forward_netdisk_file",
                event("md5", "0123456789abcdef0123456789abcdef", "name", "plan.doc", "size", "2048"));
        assertTrue(opened(page, SelectContactActivity.class).getBooleanExtra("repost_file", false));

        // the IM's pages, and a phone number to dial
        AppFactory.instance().triggerEvent(page, "im_open_main_activity", event());
        opened(page, RecentContactActivity.class);
        AppFactory.instance().triggerEvent(page, "im_go_contact_page", event());
        opened(page, ContactActivity.class);
        AppFactory.instance().triggerEvent(page, "im_dispose_erp_mobile_phone", event("mobile", "13800000000"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void menusOfOtherComponentsJoinTheIMs() throws Exception {
        ImEvents.im();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // an entry in the title menu of the conversation list, opening the other component's page
        AppFactory.instance().triggerEvent(page, "im_add_recent_contact_title_menu",
                event("title", "Chat settings", "page", "cmp://com.nd.social.im/setting"));
        assertTrue(TitleMenuRegistry.getInstance().isNeedNewMenu());
        TitleMenu added = null;
        for (TitleMenu menu : TitleMenuRegistry.getInstance().getMenus()) {
            if ("Chat settings".equals(menu.getTitle(page))) {
                added = menu;
            }
        }
        added.onClick(page);
        opened(page, ComCfgActivity.class);

        // an entry in the input menu of person chats only
        AppFactory.instance().triggerEvent(page, "im_add_chat_input_menu",
                event("type", 1, "name", "Homework", "uri", "cmp://com.nd.slp.hd.teacher/homework"));
        List<ChatMenuItem> person = DynamicBottomMenuManager.INSTANCE.filterAndCreateMenus(1, null, null);
        assertEquals(1, person.size());
        assertEquals("Homework", person.get(0).getTitle(page));
        assertTrue(DynamicBottomMenuManager.INSTANCE.filterAndCreateMenus(2, null, null).isEmpty());
    }

    private static Intent opened(Activity page, Class<?> screen) {
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Object isMember(final ImEvents heard, String convId, String uid) throws Exception {
        heard.clear();
        AppFactory.instance().triggerEvent(ImStart.app(), "im_event_check_conversation_member_request",
                event("conversationId", convId, "uid", uid));
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return heard.last(MEMBER_RESULT) != null;
            }
        });
        return heard.last(MEMBER_RESULT).get("check");
    }
}
