/*
 * Drives a group chat end to end under Robolectric, starting an IM server and a group service and
 * creating a three-member group. An @ message and twelve plain lines are delivered, then the chat
 * page is opened through the app's page router. The test types an @ to open the member chooser and
 * sends the mention. It then walks the chat's top menu and the settings screen, checking which
 * activity each click starts. The helpers topMenu and clicked share the static field last, which
 * holds the intent of the most recent screen started, so the settings activity can be built from
 * it afterwards.
 */
package com.nd.module_im.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Group;
import com.nd.module_im.group.activity.GroupDetailActivity;
import com.nd.module_im.group.activity.GroupMemberChooseActivity;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.im.activity.ChatImageListActivity;
import com.nd.module_im.im.fragment.testsupport.ChatStart;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.standin.RestServer;
import com.nd.standin.im.ImServer;
import com.nd.standin.imsocial.GroupServer;
import com.nd.testsupport.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.conversation.ConversationExtAt;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IMMessageObserver;
import nd.sdp.android.im.sdk.im.observer.MessageObserver;
import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** imchat job 3: group chat from cmp://com.nd.social.im/chat?type=2: @ a member, an @ from a member counts once; the top menu (notice, files, settings, and from there history and pictures). */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    @After
    public void stop() {
        // Runs after each test, pairing with the ChatStart.start call at the test's beginning.
        ChatStart.stop();
    }

    @Test
    public void mentionsAMemberAndOpensTheTopMenu() throws Exception {
        // The group service is tied to this IM server with imServer, and the group is added before
        // MyGroups.refresh reads the user's groups.
        final ImServer im = ChatStart.start();
        GroupServer groups = GroupServer.install(RestServer.get()).imServer(im);
        // Members are 10000, 20001 and 20002. The At header and the two-row chooser below treat
        // 10000 as the current user.
        final long gid = groups.addGroup("Maths teachers", 0, "10000", "20001", "20002");
        assertTrue(MyGroups.getInstance().refresh());

        // an @ message from another member reaches its conversation once (told before the app's observers are)
        Conversation conversation = MessageEntity.GROUP.getConversation(String.valueOf(gid));
        // Copy-on-write, so the observers' adds and the await callable's reads of told can overlap
        // without a ConcurrentModificationException.
        final List<String> told = new CopyOnWriteArrayList<String>();
        conversation.addMessageObserver(new MessageObserver() {
            @Override
            public void onMessageReceive(ISDPMessage message) {
                told.add("conversation");
            }
        });
        _IMManager.instance.addIMObserver(new IMMessageObserver() {
            @Override
            public void onMessageReceived(ISDPMessage message) {
                told.add("app");
            }
        });
        // The At header names 10000, so this message is an @ of the user. The await below waits
        // for the app observer, which the ordering assertion expects to be told last.
        im.deliver("20001", "grp:" + gid, "Content-Type: text/plain\r\nAt: 10000\r\n\r\n@Teacher Li see the notice");
        ChatStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return told.contains("app");
            }
        });
        // One entry of each shows the message reached the conversation once and the app once, in
        // that order.
        assertEquals(Arrays.asList("conversation", "app"), told);
        // A single at-me record for the single @ message.
        assertEquals(1, conversation.getExtension(ConversationExtAt.class).getAtMeInfos().size());
        for (int i = 1; i <= 12; i++) { // later messages leave the @ above the chat's newest rows
            im.deliver("20002", "grp:" + gid, "Content-Type: text/plain\r\n\r\nline " + i);
        }
        ChatStart.await(new Callable<Boolean>() {
            public Boolean call() {
                // 26 = 2 entries for the @ message plus 2 for each of the 12 lines (one
                // conversation, one app), so this waits until every message has reached both
                // observers.
                return told.size() == 26;
            }
        });

        final TestScheduler io = new TestScheduler(); // the first page comes after the chat's first layout
        // Every IO-scheduler request is redirected to the test scheduler while the activities are
        // built, so the chat's first page load stays queued until triggerActions.
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            public Scheduler call(Scheduler real) {
                return io;
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // goPage resolves the cmp URL, with type=2 for a group chat, into an intent started from
        // host. The next line builds the ChatActivity from that intent.
        AppFactory.instance().goPage(host, "cmp://com.nd.social.im/chat?id=" + gid + "&type=2");
        ChatActivity opened = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Intent restart = shadowOf(opened).getNextStartedActivity(); // the chat restarts itself in its theme
        // Falls back to the first instance when it started no restart intent.
        final ChatActivity chat = restart == null ? opened
                : Robolectric.buildActivity(ChatActivity.class, restart).setup().get();
        // Reset before triggering, so only work scheduled during setup was captured. IO work after
        // this runs on the real scheduler.
        RxJavaHooks.reset();
        // Runs the queued page load now that the chat has laid out. AppStart.idle then lets the
        // main looper apply its result.
        io.triggerActions();
        AppStart.idle();
        // the chat opens at its newest row and tips the @ above it
        assertNotNull(ChatStart.find(chat.getWindow().getDecorView(), "Mentions: 1"));

        // typing "@" opens the member chooser; the chosen member goes into the text as a mention
        final EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        // The @ is appended as its own edit after the earlier text, and the chooser is expected to
        // open from it.
        input.append("hi ");
        input.append("@");
        ShadowActivity.IntentForResult choose;
        // getNextStartedActivityForResult pops started-for-result intents in order, so earlier
        // ones are skipped until the chooser's. If none matches, choose becomes null and the loop
        // condition throws.
        do { // (screens started before are listed first)
            choose = shadowOf(chat).getNextStartedActivityForResult();
        } while (!GroupMemberChooseActivity.class.getName().equals(choose.intent.getComponent().getClassName()));
        final GroupMemberChooseActivity chooser =
                Robolectric.buildActivity(GroupMemberChooseActivity.class, choose.intent).setup().get();
        final ListView list = (ListView) chooser.findViewById(R.id.group_member_base_list);
        ChatStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2; // the others, not me
            }
        });
        // Clicks the row whose member URI is 20001, without assuming the order of the two rows.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("20001".equals(((GroupMember) list.getAdapter().getItem(i)).getUri())) {
                list.performItemClick(null, i, 0);
            }
        }
        // Picking a member finishes the chooser. Its result intent is then delivered to the chat
        // by hand with receiveResult.
        assertTrue(chooser.isFinishing());
        shadowOf(chat).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        ChatStart.await(new Callable<Boolean>() {
            public Boolean call() {
                // The mention inserted for 20001 reads as Teacher Wang, after the text typed
                // before the @.
                return input.getText().toString().startsWith("hi @Teacher Wang");
            }
        });

        chat.findViewById(R.id.btn_send).performClick();
        ChatStart.await(new Callable<Boolean>() {
            public Boolean call() {
                // Passes once any message in the group's conversation on the IM server carries
                // both the At header for 20001 and the mention text.
                for (ImServer.Msg m : im.messages("grp:" + gid)) {
                    if (m.content.contains("At: 20001") && m.content.contains("hi @Teacher Wang")) {
                        return true;
                    }
                }
                return false;
            }
        });

        // topMenu reopens the menu on each call. The third call leaves last holding the
        // GroupDetailActivity intent, which the next step builds from.
        assertEquals(GroupShowNoticeActivity.class.getName(), topMenu(chat, R.string.im_chat_top_menu_grp_notice));
        assertEquals(ChatFileListActivity_Group.class.getName(), topMenu(chat, R.string.im_chat_top_menu_grp_file));
        assertEquals(GroupDetailActivity.class.getName(), topMenu(chat, R.string.im_chat_top_menu_grp_setting));
        // the settings screen leads on to the chat's history and pictures
        GroupDetailActivity settings = Robolectric.buildActivity(GroupDetailActivity.class, last).setup().get();
        // clicked drains screens already started, so each returned class belongs to that click
        // alone.
        assertEquals(ChatHistoryMsgActivity.class.getName(), clicked(settings.findViewById(R.id.tvHistoryMsg)));
        assertEquals(ChatImageListActivity.class.getName(), clicked(settings.findViewById(R.id.tvChatImage)));
    }

    /**
     * Written by clicked each time a click starts a screen. It is read after the settings menu
     * item to build the settings screen, so it depends on the order of the calls above.
     */
    private static Intent last;

    /** Opens the chat's top menu, clicks the item and returns the screen it starts. */
    private static String topMenu(final ChatActivity chat, int title) throws Exception {
        // The detail menu item opens a popup, not a screen. The application's latest popup window
        // is then looked up and must be showing.
        shadowOf(chat).clickMenuItem(R.id.chat_menu_detail);
        PopupWindow popup = shadowOf(AppStart.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The item is found by its localized title text inside the popup's content view.
        return clicked(ChatStart.find(popup.getContentView(), chat.getString(title)));
    }

    /** Clicks the view and returns the screen it starts. */
    private static String clicked(View view) throws Exception {
        // Pops every intent already recorded, leaving the queue empty so the first intent after
        // the click is the one it started.
        while (shadowOf(AppStart.app()).getNextStartedActivity() != null) {
            // screens started before this click
        }
        view.performClick();
        // A one-element array lets the anonymous callable store the intent it finds.
        final Intent[] started = new Intent[1];
        ChatStart.await(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(AppStart.app()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        last = started[0];
        return started[0].getComponent().getClassName();
    }
}
