package com.nd.module_im.im.activity;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.nd.component.slp.hd.MainContainerActivity;
import com.nd.module_im.R;
import com.nd.module_im.im.activity.testsupport.RecentRows;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.standin.im.ImServer;
import com.nd.testsupport.AppStart;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.testsupport.ImStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: from the program's start, the recent-conversation page (cmp://com.nd.social.im/chat_list) shows the list:
 * under the users' names, newest first, with unread counts and their sum in the title; a tap opens the chat, a draft
 * left there shows in its row and puts it on top, and the connection status shows under the title.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

    @Test
    public void messagesTabOpensTheRecentList() throws Exception {
        assertNotNull(AppFactory.instance().getComponent("com.nd.social.im"));
        ImServer im = ImStart.server();
        ImStart.startConnected(); // the list reads the status when shown (its listener registers on a thread of its own)
        MainContainerActivity main = AppStart.launchMain().get();
        ActivityController<RecentContactActivity> app = RecentRows.listPage(main);
        final View page = app.get().getWindow().getDecorView();
        View view = page.findViewById(R.id.lv_recent_contact);
        assertNotNull("recent list in " + AppStart.texts(page), view);
        assertTrue(view instanceof RecyclerView);
        final RecyclerView list = (RecyclerView) view;
        final Toolbar toolbar = page.findViewById(R.id.toolbar);

        im.deliver("20001", "p2p:10000:20001", "Content-Type: text/plain\r\n\r\nhello from Wang");
        im.deliver("20001", "p2p:10000:20001", "Content-Type: text/plain\r\n\r\nagain from Wang");
        Thread.sleep(10);
        im.deliver("20002", "p2p:10000:20002", "Content-Type: text/plain\r\n\r\nhi from Zhao");
        RecentRows.await(list, Arrays.asList("Teacher Zhao", "1", "hi from Zhao"), Arrays.asList("Teacher Wang", "2", "again from Wang"));
        assertEquals(main.getString(R.string.im_chat_tab_chat) + "(3)", toolbar.getTitle().toString());
        ImStart.await(new Callable<Boolean>() { // connected: no status under the title
            @Override
            public Boolean call() {
                return "".equals(String.valueOf(toolbar.getSubtitle()));
            }
        });

        RecentRows.row(list, "Teacher Wang").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("20001", open.getStringExtra("contactId"));
        final ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppStart.texts(chat.get()).contains("hello from Wang");
            }
        });
        ((EditText) chat.get().findViewById(R.id.et_sendmessage)).setText("not sent yet");
        chat.pause().stop().destroy();
        String draft = main.getString(R.string.im_chat_conversation_draft) + " not sent yet";
        RecentRows.await(list, Arrays.asList("Teacher Wang", draft), Arrays.asList("Teacher Zhao", "1", "hi from Zhao"));
        assertEquals(main.getString(R.string.im_chat_tab_chat) + "(1)", toolbar.getTitle().toString());

        // signed in elsewhere: the list says it is offline (as it is when the user comes back to it)
        im.kick("10000");
        ImStart.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return _IMManager.instance.getIMConnectStatus() == IMConnectionStatus.DISCONNECT;
            }
        });
        app.pause().resume();
        ImStart.pump();
        assertEquals(main.getString(R.string.im_chat_im_offline), String.valueOf(toolbar.getSubtitle()));
    }
}
