package com.nd.module_im.im.activity;

import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.nd.component.slp.hd.MainContainerActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.standin.im.ImServer;
import com.nd.testsupport.AppStart;

import nd.sdp.android.im.testsupport.ImStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job: from the program's start, the "Messages" tab (cmp://com.nd.social.im/chat_list) shows the recent-conversation list. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

    @Test
    public void messagesTabOpensTheRecentList() throws Exception {
        assertNotNull(AppFactory.instance().getComponent("com.nd.social.im"));
        ImServer im = ImStart.server();
        ImStart.startIm();
        MainContainerActivity main = AppStart.launchMain().get();
        View page = AppStart.openTab(main, "Messages");
        assertNotNull(page);
        View list = page.findViewById(com.nd.module_im.R.id.lv_recent_contact);
        assertNotNull("recent list in " + AppStart.texts(page), list);
        assertTrue(list instanceof RecyclerView);

        final View shown = page;
        im.deliver("20000", "p2p:10000:20000", "Content-Type: text/plain\r\n\r\nhello from 20000");
        ImStart.await(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                ImStart.pump();
                return AppStart.texts(shown).toString().contains("hello from 20000");
            }
        });
    }
}
