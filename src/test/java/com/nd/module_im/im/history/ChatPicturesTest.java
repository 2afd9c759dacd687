package com.nd.module_im.im.history;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.nd.android.sdp.common.photoviewpager.ContainerActivity;
import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatImageListActivity;
import com.nd.module_im.viewInterface.chat.topmenu.impl.P2PPictureTopMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: the chat's "pictures" menu shows every picture of the conversation (and no other message) as a grid, oldest
 * first, each from the content service; tapping one opens the picture viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPicturesTest extends WithImServer {
    @Test
    public void picturesMenuShowsThePicturesOfTheChat() throws Exception {
        im = ImStart.server();
        ImStart.startConnected();
        final String convId = "p2p:10000:20005";
        String first = UUID.randomUUID().toString();
        String second = UUID.randomUUID().toString();
        im.deliver("20005", convId, picture(first));
        im.deliver("20005", convId, "Content-Type: text/plain\r\n\r\nnice, isn't it");
        im.deliver("20005", convId, picture(second));
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                Conversation c = _IMManager.instance.getConversation(convId);
                return c != null && c.getUnreadMessageCount() == 3;
            }
        });

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        new P2PPictureTopMenu().onClick(chat, _IMManager.instance.getConversation(convId));
        Intent opened = shadowOf(chat).getNextStartedActivity();
        final ChatImageListActivity pictures = Robolectric.buildActivity(ChatImageListActivity.class, opened).setup().get();
        final GridView grid = pictures.findViewById(R.id.chat_imagelist_gridview);
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getChildCount() == 2;
            }
        });
        assertEquals(2, grid.getAdapter().getCount());
        String shown0 = String.valueOf(grid.getChildAt(0).findViewById(R.id.iv_img).getTag());
        String shown1 = String.valueOf(grid.getChildAt(1).findViewById(R.id.iv_img).getTag());
        assertTrue(shown0, shown0.contains(first));
        assertTrue(shown1, shown1.contains(second));

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent viewer = shadowOf(pictures).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), viewer.getComponent().getClassName());
    }

    private static String picture(String dentryId) {
        return "Content-Type: image/jpeg\r\n\r\n{\"url\":\"" + dentryId + "\",\"name\":\"" + dentryId
                + ".jpg\",\"mime\":\"image/jpeg\",\"size\":2048,\"width\":320,\"height\":240}";
    }
}
