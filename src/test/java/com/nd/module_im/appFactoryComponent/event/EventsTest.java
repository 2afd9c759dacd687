/*
 * Drives the IM component through framework events, the way other components reach it, and checks
 * both the work done and the replies. Synchronous events are read with reply, which expects
 * exactly one answer. Asynchronous ones are triggered, and their effects are polled with
 * ImStart.await, either on a local IM, group or friend server or on an ImEvents listener that
 * records the events the IM sends back. Screens that an event starts are popped from the
 * triggering activity's shadow by opened. Tests that sign in to a running IM server call
 * ImEvents.settle at their end.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.mycontact.activity.SelVOrgActivity;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.appFactoryComponent.testsupport.ImEvents;
import com.nd.module_im.appFactoryComponent.testsupport.SignedOutAtStart;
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
import com.nd.testsupport.AppStart;
import com.nd.standin.im.ImServer;
import com.nd.standin.imsocial.FriendServer;
import com.nd.standin.imsocial.GroupServer;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.testsupport.ImStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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
public class EventsTest extends SignedOutAtStart {

    /**
     * Names of the reply events the IM sends back for membership checks and friend operations;
     * listeners are registered under them before the requests go out.
     */
    static final String MEMBER_RESULT = "im_event_check_conversation_member_result";
    static final String FRIEND_RESULT = "im_event_operate_friend_request_result";

    /**
     * Builds an event parameter from alternating keys and values, e.g. event("gid", "99") holds
     * the single entry gid → "99"; an odd argument count throws ArrayIndexOutOfBoundsException on
     * the last key. Values keep their types, so numbers stay numbers.
     */
    static MapScriptable event(Object... keysAndValues) {
        MapScriptable value = new MapScriptable();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            value.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return value;
    }

    /** The one reply of a synchronous event. */
    static MapScriptable reply(String event, MapScriptable param) {
        // triggerEventSync returns one map per receiver; requiring exactly one makes a missing
        // receiver, or a second one, fail with the event name as the message.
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
        // The listener is registered before sign-in and before any request, so no membership reply
        // can be missed.
        final ImEvents heard = ImEvents.listen(MEMBER_RESULT);
        ImEvents.signIn(im, server);

        // another component hands over messages to send to a user
        AppFactory.instance().triggerEvent(ImStart.app(), "event_ims_message_post", event("type", 1, "URI", "20000",
                "message", "[{\"content_type\":\"TEXT\",\"text\":\"homework is out\"}]"));
        // The SDK derives the conversation id from the receiver's uid; the server keys its stored
        // messages by the same id.
        final String convId = MessageEntity.PERSON.getConversation("20000").getConversationId();
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ImServer.Msg m : server.messages(convId)) {
                    // The stored content begins with headers, so the text is matched at its end;
                    // the sender must be 10000, the user these tests act as.
                    if (m.sender.equals("10000") && m.content.endsWith("homework is out")) {
                        return true;
                    }
                }
                return false;
            }
        });

        // the main container's drag on the messages tab's count marks everything read, on the server too
        final ImServer.Msg reply = server.deliver("20000", convId, "Content-Type: text/plain\r\n\r\nthanks");
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MessageEntity.PERSON.getConversation("20000").getUnreadCount() == 1;
            }
        });
        AppFactory.instance().triggerEvent(ImStart.app(), "event_send_drag_tab_count", event("page_name", "chat_list"));
        // Marking as read is asynchronous: the local unread count must drop to 0 and the server's
        // read cursor for 10000 must reach the delivered message's id.
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MessageEntity.PERSON.getConversation("20000").getUnreadCount() == 0
                        && server.readCursor(convId, "10000") == reply.id;
            }
        });

        // the IM server's time, answered at once
        long time = ((Number) reply("query_im_server_time", event()).get("time")).longValue();
        // Any value within a minute of the local clock is taken as the server's time.
        assertTrue(Math.abs(time - System.currentTimeMillis()) < 60000);

        // whether a user is in a conversation, answered by an event
        assertEquals(Boolean.TRUE, isMember(heard, convId, "20000"));
        // 20001 does not belong to the person chat with 20000.
        assertEquals(Boolean.FALSE, isMember(heard, convId, "20001"));

        // how many members a group of mine has (my groups are read at sign-in)
        final MapScriptable myGroup = event("gid", String.valueOf(gid));
        // Polled because the user's groups are loaded after sign-in; the count of 3 covers 10001,
        // 10000 and 10002.
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((Number) reply("im_get_group_member_count", myGroup).get("count")).intValue() == 3;
            }
        });
        // A gid outside the user's groups is answered with -1 rather than an error.
        assertEquals(-1, ((Number) reply("im_get_group_member_count", event("gid", "99")).get("count")).intValue());

        // the names the IM knows its contacts by (asked from another thread: the caches answer on the main one)
        assertEquals("Teacher Wang", offMain("im_get_cache_info", event("type", "user", "id", "20001")).get("name"));
        // A group's name is answered with the name given to addGroup.
        assertEquals("Grade 7", offMain("im_get_cache_info", event("type", "group", "id", String.valueOf(gid))).get("name"));
        // asked on the main thread, as the framework triggers it: the name held, or at once the id of one not held
        assertEquals("Teacher Wang", onMain("im_get_cache_info", event("type", "user", "id", "20001")).get("name"));
        // An uncached uid is answered at once, with the id itself as the name.
        assertEquals("20009", onMain("im_get_cache_info", event("type", "user", "id", "20009")).get("name"));

        // the upload session of a user's chat files
        MapScriptable session = reply("im_get_chat_file_session", event("contactType", 1, "contactId", 20000));
        assertNotNull(session.get("session"));
        ImEvents.settle();
    }

    @Test
    public void postedLinkWithoutTitleOrWebLinkTakesItsTextAndLink() throws Exception {
        final ImServer server = ImStart.server();
        ImEvents.signIn(ImEvents.im(), server);
        AppFactory.instance().triggerEvent(ImStart.app(), "event_ims_message_post", event("type", 1, "URI", "20000",
                "message", "[{\"content_type\":\"LINK\",\"link\":\"http://127.0.0.1/n\",\"link_web\":null,"
                        + "\"link_title\":null,\"text\":\"notes\"}]"));
        final String convId = MessageEntity.PERSON.getConversation("20000").getConversationId();
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.messages(convId).isEmpty();
            }
        });
        String sent = server.messages(convId).get(0).content;
        // A LINK with a null link_title takes its text as the title, and its null link_web must
        // not go out as the string "null" in pc_url.
        assertTrue(sent, sent.contains("\"title\":\"notes\"") && !sent.contains("\"pc_url\":\"null\""));
        ImEvents.settle();
    }

    @Test
    public void handedOverContentOpensTheIMScreens() throws Exception {
        ImEvents.im();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // content of other components is forwarded through the IM's forward picker
        AppFactory.instance().triggerEvent(page, "im_forward_message",
                event("content_type", "TEXT", "text", "see the notes"));
        // Each forward event starts SelectContactActivity; this payload travels in the repost_data
        // extra, recognised by its text.
        Bundle forward = opened(page, SelectContactActivity.class).getExtras();
        assertTrue(forward.getString("repost_data"), forward.getString("repost_data").contains("see the notes"));
        // The first forward event sets no repost_type extra.
        assertFalse(forward.containsKey("repost_type"));
        AppFactory.instance().triggerEvent(page, "im_forward_message_v2",
                event("message", "{\"content_type\":\"LINK\",\"link\":\"http://127.0.0.1/n\",\"text\":\"notes\"}",
                        "repost_type", "1"));
        // repost_type is sent as the string "1" and arrives on the intent as an int; getIntExtra
        // returns -1 if it is absent or of another type.
        assertEquals(1, opened(page, SelectContactActivity.class).getIntExtra("repost_type", -1));
        AppFactory.instance().triggerEvent(page, "im_forward_netdisk_file",
                event("md5", "0123456789abcdef0123456789abcdef", "name", "plan.doc", "size", "2048"));
        // A net-disk file is marked by a true repost_file extra.
        assertTrue(opened(page, SelectContactActivity.class).getBooleanExtra("repost_file", false));

        // the IM's pages, and a phone number to dial
        AppFactory.instance().triggerEvent(page, "im_open_main_activity", event());
        opened(page, RecentContactActivity.class);
        AppFactory.instance().triggerEvent(page, "im_go_contact_page", event());
        opened(page, ContactActivity.class);
        AppFactory.instance().triggerEvent(page, "im_dispose_erp_mobile_phone", event("mobile", "13800000000"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        // The number opens the dialer with a tel: URI rather than placing a call.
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
        // Registering an entry sets the registry's isNeedNewMenu flag.
        assertTrue(TitleMenuRegistry.getInstance().isNeedNewMenu());
        TitleMenu added = null;
        // The entry is found by its title; if no title matches, added stays null and onClick below
        // throws.
        for (TitleMenu menu : TitleMenuRegistry.getInstance().getMenus()) {
            if ("Chat settings".equals(menu.getTitle(page))) {
                added = menu;
            }
        }
        // A click opens the page address given in the event, here the IM's own setting page.
        added.onClick(page);
        opened(page, ComCfgActivity.class);

        // an entry in the input menu of person chats only
        AppFactory.instance().triggerEvent(page, "im_add_chat_input_menu",
                event("type", 1, "name", "Homework", "uri", "cmp://com.nd.slp.hd.teacher/homework"));
        // The entry was registered with type 1, so only a filter of type 1 yields it; type 2
        // yields nothing.
        List<ChatMenuItem> person = DynamicBottomMenuManager.INSTANCE.filterAndCreateMenus(1, null, null);
        assertEquals(1, person.size());
        assertEquals("Homework", person.get(0).getTitle(page));
        assertTrue(DynamicBottomMenuManager.INSTANCE.filterAndCreateMenus(2, null, null).isEmpty());
    }

    @Test
    public void friendRequestsOfOtherComponentsReplyTheirOutcome() throws Exception {
        final ImServer server = ImStart.server();
        RestServer rest = ImStart.rest();
        final FriendServer friends = FriendServer.install(rest);
        friends.setSettings("20001", 1, 1);
        IMComponent im = ImEvents.im();
        ImEvents heard = ImEvents.listen(FRIEND_RESULT);
        ImEvents.signIn(im, server);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        // add: the request goes out, the other side accepts at once
        AppFactory.instance().triggerEvent(page, "im_event_operate_friend_request", event("operate", 1, "uid", "20001"));
        // A result of 0 means done, and the server now lists 20001 among the friends of 10000.
        assertEquals(0, outcome(heard, 1));
        assertTrue(friends.friendsOf("10000").contains("20001"));

        // delete: after the user confirms
        AppFactory.instance().triggerEvent(page, "im_event_operate_friend_request", event("operate", 2, "uid", "20001"));
        // The delete first shows a confirmation dialog, so the test waits until it is showing
        // before clicking its positive button.
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof MaterialDialog
                        && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(0, outcome(heard, 2));
        assertFalse(friends.friendsOf("10000").contains("20001"));
        ImEvents.settle();
    }

    /** The result (0 done, 1 failed, 2 cancelled) the IM sends back for a friend operation. */
    private static int outcome(final ImEvents heard, final int operate) throws Exception {
        // Waits until the last reply carries this operate, so the earlier reply to the add is not
        // mistaken for the reply to the delete.
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MapScriptable result = heard.last(FRIEND_RESULT);
                return result != null && ((Number) result.get("operate")).intValue() == operate;
            }
        });
        return ((Number) heard.last(FRIEND_RESULT).get("result")).intValue();
    }

    @Test
    public void anOrganisationPickedForAnotherComponentIsSentBack() throws Exception {
        ImEvents.im();
        ImStart.signIn(10000);
        ImEvents heard = ImEvents.listen("im_return_select_org");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        AppFactory.instance().triggerEvent(page, "im_select_org", event());
        // Robolectric does not launch started activities, so the picker is built from the intent
        // that the event started.
        final SelVOrgActivity orgs = Robolectric.buildActivity(SelVOrgActivity.class,
                opened(page, SelVOrgActivity.class)).setup().get();
        // The organisations load asynchronously; the rows are searched only once the name has
        // appeared.
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppStart.texts(orgs).contains("North School");
            }
        });
        // Every visible row whose texts include the name has its select button clicked.
        ListView list = (ListView) orgs.findViewById(com.nd.android.mycontact.ResourceIds.ViewIds.ll_vorg);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppStart.texts(row).contains("North School")) {
                row.findViewById(com.nd.android.mycontact.ResourceIds.id.btn_sel).performClick();
            }
        }
        // The choice comes back as an im_return_select_org event, with the name under orgName, and
        // the picker finishes.
        assertEquals("North School", heard.last("im_return_select_org").get("orgName"));
        assertTrue(orgs.isFinishing());
    }

    /** The reply of a synchronous event triggered on another thread, the main thread running meanwhile. */
    private static MapScriptable offMain(final String event, final MapScriptable param) throws Exception {
        // A new single-thread executor runs the synchronous trigger away from the main thread.
        final Future<MapScriptable> reply = Executors.newSingleThreadExecutor().submit(new Callable<MapScriptable>() {
            @Override
            public MapScriptable call() {
                return reply(event, param);
            }
        });
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply.isDone();
            }
        });
        // get is called only after isDone, so it returns at once.
        return reply.get();
    }

    /** The reply of a synchronous event triggered on the main thread, which must not wait more than 5 s for it. */
    private static MapScriptable onMain(String event, MapScriptable param) {
        final Thread main = Thread.currentThread();
        // The timer interrupts the main thread after 5000 ms unless it is cancelled before then.
        java.util.Timer watchdog = new java.util.Timer();
        watchdog.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                main.interrupt();
            }
        }, 5000);
        MapScriptable reply = reply(event, param);
        // Cancelling stops a pending interrupt; Thread.interrupted then reads and clears the flag,
        // so a slow reply fails the assertion without leaving the thread interrupted for later
        // code.
        watchdog.cancel();
        assertFalse(event + " blocked the main thread", Thread.interrupted());
        return reply;
    }

    private static Intent opened(Activity page, Class<?> screen) {
        // Pops a single start, so each call consumes exactly the screen it checks.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Object isMember(final ImEvents heard, String convId, String uid) throws Exception {
        // Cleared first, so last() can return only the reply to this request.
        heard.clear();
        AppFactory.instance().triggerEvent(ImStart.app(), "im_event_check_conversation_member_request",
                event("conversationId", convId, "uid", uid));
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return heard.last(MEMBER_RESULT) != null;
            }
        });
        // The "check" value is returned as received; callers compare it with Boolean.TRUE or
        // Boolean.FALSE.
        return heard.last(MEMBER_RESULT).get("check");
    }
}
