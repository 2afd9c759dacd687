/*
 * Checks the share-in path. A message from user 20001 first makes a recent conversation. An
 * ACTION_SEND text intent then starts the share entry activity, which must forward to the contact
 * picker. In the picker the test waits for the recent row, checks the layout order, taps the row
 * and confirms the dialog. It then builds the chat from the picker's started intent and polls the
 * IM server's log for the shared text sent by 10000.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.testsupport.Views;
import com.nd.standin.im.ImServer;
import com.nd.testsupport.AppStart;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: text shared to the app from another app (ACTION_SEND) opens the contact picker with the recent contacts;
 * picking one and confirming opens the chat with that user, which sends the text to the IM server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToContactTest extends WithImServer {
    @Test
    public void sharedTextGoesToThePickedContact() throws Exception {
        im = ImStart.server();
        // Signs the user in, so the delivered message becomes a local conversation.
        ImStart.startIm();
        im.deliver("20001", "p2p:10000:20001", "Content-Type: text/plain\r\n\r\nsend me the notes");
        // The picker lists recent contacts, so the test waits until a valid conversation with
        // chatter 20001 exists; without this the row could be missing.
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                for (Conversation c : ConversationUtils.getAllValidConversations()) {
                    if ("20001".equals(c.getChatterURI())) {
                        return true;
                    }
                }
                return false;
            }
        });

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "read chapter 3");
        // An explicit class makes the intent start the share activity directly, with no intent
        // resolution.
        send.setClass(ImStart.app(), ShareInSelectContactActivity.class);
        Activity share = Robolectric.buildActivity(ShareInSelectContactActivity.class, send).setup().get();
        // The share activity is expected to start the picker during setup, passing the send
        // intent's data on.
        Intent pick = shadowOf(share).getNextStartedActivity();
        assertEquals(SelectContactActivity.class.getName(), pick.getComponent().getClassName());

        final SelectContactActivity picker = Robolectric.buildActivity(SelectContactActivity.class, pick).setup().get();
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(picker).contains("Teacher Wang");
            }
        });
        // the search part (the organisation bar) lies above the recent rows, not over them
        View search = picker.findViewById(R.id.container), recents = picker.findViewById(R.id.rv_recent_contact);
        // getLocationInWindow fills {x, y}, so index 1 is the top edge.
        int[] top = new int[2], rows = new int[2];
        search.getLocationInWindow(top);
        recents.getLocationInWindow(rows);
        // Example: a container at y=56 that is 48 px high means the recent list must start at y
        // 104 or lower on screen.
        assertTrue(rows[1] >= top[1] + search.getHeight());
        Views.row(picker.getWindow().getDecorView(), "Teacher Wang").performClick();
        // Runs the work the click posted, so the confirm dialog exists before getLatestDialog
        // reads it.
        AppStart.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        ((MaterialDialog) confirm).getActionButton(DialogAction.POSITIVE).performClick();
        AppStart.idle();

        Intent chat = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Only building the chat activity sends the text; the intent alone sends nothing.
        Robolectric.buildActivity(ChatActivity.class, chat).setup();
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                // Matches on sender 10000 and a content that contains the text, because the stored
                // content can carry more than the text itself.
                for (ImServer.Msg m : im.messages("p2p:10000:20001")) {
                    if ("10000".equals(m.sender) && m.content.contains("read chapter 3")) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
