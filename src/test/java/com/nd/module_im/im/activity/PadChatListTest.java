/*
 * Both tests run on a large landscape configuration, start the test IM server and sign-in through
 * ImStart, launch the main screen, open its Messages tab, and have the server deliver into
 * conversation p2p:10000:20000 before clicking that conversation's row in the left-hand list. The
 * chat then lives in the fl_chat pane of the same screen, so every wait on the pane goes through
 * awaitLaidOut, which lets layout run before each check. The first test replies and picks the
 * attach-file entry of the more-panel; the second turns burn mode on from that panel and inspects
 * what the server stored.
 */
package com.nd.module_im.im.activity;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.nd.android.sdp.module_file_explorer.FMLocalFileActivity;
import com.nd.component.slp.hd.MainContainerActivity;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.im.activity.testsupport.RecentRows;
import com.nd.standin.im.ImServer;
import com.nd.module_im.testsupport.Views;
import com.nd.testsupport.AppStart;

import nd.sdp.android.im.testsupport.ImStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the "Messages" tab is the two-pane pad list (cmp://com.nd.social.im/pad_chat_list): the recent list on the
 * left, a tapped conversation opens in the right pane with its newest message last, a reply sent there shows in
 * its row (after a burst of messages too), and the chat's attach-file request starts the file picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PadChatListTest {

    @Test
    public void listOnTheLeftChatOnTheRight() throws Exception {
        ImServer im = ImStart.server();
        ImStart.startIm();
        MainContainerActivity main = AppStart.launchMain().get();
        // The returned view holds both panes: the recent list and, after a row is clicked, the
        // chat pane are both looked up inside it.
        View pad = AppStart.openTab(main, "Messages");
        RecyclerView list = pad.findViewById(R.id.lv_recent_contact);

        // Each content is a header block, a blank line (CRLF CRLF) and then the body; all thirty
        // go to the same conversation, so one row ends up counting them.
        for (int i = 1; i <= 30; i++) { // a burst, more than an observer's buffer holds
            im.deliver("20000", "p2p:10000:20000", "Content-Type: text/plain\r\n\r\nhello pad " + i);
        }
        // RecentRows.await skips each row's first text, so the row is checked for its shown name,
        // the unread count of 30 and the last body.
        RecentRows.await(list, Arrays.asList("20000", "30", "hello pad 30"));
        RecentRows.row(list, "20000").performClick();
        final ViewGroup chatPane = pad.findViewById(R.id.fl_chat);
        awaitLaidOut(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppStart.texts(chatPane).contains("hello pad 30");
            }
        });
        // AppStart.texts lists texts in view order, so a smaller index for message 29 than for
        // message 30 means 29 is shown above 30.
        List<String> shown = AppStart.texts(chatPane); // the newest last, under the one before it
        assertTrue(shown.toString(), shown.indexOf("hello pad 29") >= 0
                && shown.indexOf("hello pad 29") < shown.indexOf("hello pad 30"));
        // No activity was started, which confirms the conversation opened inside the pane rather
        // than as a separate chat screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        ((EditText) chatPane.findViewById(R.id.et_sendmessage)).setText("reply from pad");
        chatPane.findViewById(R.id.btn_send).performClick();
        // Once the reply is sent, the row's last text becomes the reply and the unread count no
        // longer appears among its texts.
        RecentRows.await(list, Arrays.asList("20000", "reply from pad"));

        shadowOf(AppStart.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chatPane.findViewById(R.id.btn_more).performClick();
        final String attachFile = main.getString(R.string.im_chat_attach_file);
        awaitLaidOut(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppStart.texts(chatPane).contains(attachFile);
            }
        });
        // Views.find gives the view that shows the label, which can sit deep inside a menu row;
        // walking up its parents stops at the row that is a direct child of the AdapterView, which
        // is the view performItemClick needs.
        View item = Views.find(chatPane, attachFile);
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> menu = (AdapterView<?>) item.getParent();
        int position = menu.getPositionForView(item);
        // The position is passed both as the position and as the id of the clicked item.
        menu.performItemClick(item, position, position);

        // The file picker is started for a result, so it is read with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FMLocalFileActivity.class.getName(), picker.intent.getComponent().getClassName());
    }

    @Test
    public void burnModeTurnedOnInThePaneSendsBurnMessages() throws Exception {
        ImServer im = ImStart.server();
        ImStart.startIm();
        // The flag is set before the main screen and the chat pane are created.
        ImFeatureConfig.setSupportMsgBurn(true); // the component's "im_support_burn_message" property
        MainContainerActivity main = AppStart.launchMain().get();
        final View pad = AppStart.openTab(main, "Messages");
        im.deliver("20000", "p2p:10000:20000", "Content-Type: text/plain\r\n\r\nhello pad");
        // A single delivery, so the row expects an unread count of 1.
        RecentRows.await((RecyclerView) pad.findViewById(R.id.lv_recent_contact), Arrays.asList("20000", "1", "hello pad"));
        RecentRows.row((RecyclerView) pad.findViewById(R.id.lv_recent_contact), "20000").performClick();
        final ViewGroup chatPane = pad.findViewById(R.id.fl_chat);
        awaitLaidOut(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppStart.texts(chatPane).contains("hello pad");
            }
        });
        shadowOf(AppStart.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chatPane.findViewById(R.id.btn_more).performClick();
        final String burn = main.getString(R.string.im_chat_attach_burn);
        awaitLaidOut(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppStart.texts(chatPane).contains(burn);
            }
        });
        View item = Views.find(chatPane, burn);
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> menu = (AdapterView<?>) item.getParent();
        menu.performItemClick(item, menu.getPositionForView(item), 0);

        ((EditText) chatPane.findViewById(R.id.et_sendmessage)).setText("burn me");
        chatPane.findViewById(R.id.btn_send).performClick();
        // In burn mode the row shows the im_chat_conversation_burn_send text instead of the body
        // that was sent.
        RecentRows.await((RecyclerView) pad.findViewById(R.id.lv_recent_contact), Arrays.asList("20000",
                main.getString(R.string.im_chat_conversation_burn_send)));
        // The last message the server holds for the conversation is the one just sent, and its
        // header block must carry the line "Burn: 1".
        List<ImServer.Msg> sent = im.messages("p2p:10000:20000");
        assertTrue(sent.get(sent.size() - 1).content.contains("\r\nBurn: 1\r\n"));
    }

    /** Pumps, letting frames (layout) run, until the condition holds. */
    private static void awaitLaidOut(final Callable<Boolean> condition) throws Exception {
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Each poll moves the main looper's clock on by 50 ms, running posted frames and
                // delayed tasks before the condition is checked; ImStart.await decides how long
                // polling goes on.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return condition.call();
            }
        });
    }
}
