package com.nd.module_im.im.activity;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.im.fragment.testsupport.ChatStart;
import com.nd.module_im.testsupport.Views;
import com.nd.testsupport.AppStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.testsupport.ImStart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quick replies in a chat: the "more" button shows the replies over the chat (the defaults the first time, then an
 * entry that opens their editor); the editor stores a new reply and refuses one that exists; choosing a reply sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickRepliesTest {

    @After
    public void stop() {
        ChatStart.stop();
    }

    @Test
    public void chatPopupSendsAReplyAddedInItsEditor() throws Exception {
        ChatStart.start();
        shadowOf(AppStart.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity chat = ChatStart.open("20008");
        final String convId = MessageEntity.PERSON.getConversation("20008").getConversationId();
        ListView popup = chat.findViewById(R.id.lv_quickreply);
        chat.findViewById(R.id.btn_more).performClick();
        int defaults = chat.getResources().getStringArray(R.array.im_chat_default_quick_reply).length;
        tap(popup, chat.getString(R.string.im_chat_set)); // after the defaults
        assertEquals(defaults + 1, popup.getAdapter().getCount());
        QuickReplyAcitivty editor = Robolectric.buildActivity(QuickReplyAcitivty.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        EditText input = editor.findViewById(R.id.etText);
        Button add = editor.findViewById(R.id.btn_add);
        input.setText("On my way");
        add.performClick();
        input.setText("On my way");
        add.performClick();
        assertEquals(editor.getString(R.string.im_chat_quick_reply_add_repeat), ShadowToast.getTextOfLatestToast());
        editor.finish();

        chat.findViewById(R.id.btn_more).performClick(); // closes the panel
        chat.findViewById(R.id.btn_more).performClick(); // opens it with the replies again
        touch(chat, popup, "On my way"); // the popup lies over the chat's rows
        assertEquals(defaults + 2, popup.getAdapter().getCount());
        ChatStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return ChatStart.stored(convId, "On my way");
            }
        });
    }

    /** Touches the laid-out row of the shown popup that shows this text, through the window as a finger does. */
    private static void touch(ChatActivity chat, final ListView popup, final String text) throws Exception {
        ChatStart.await(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return popup.isShown() && Views.find(popup, text) != null;
            }
        });
        AppStart.tap(chat, Views.find(popup, text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ImStart.pump();
    }

    /** Taps the row of the shown popup that shows this text (the rows as its adapter makes them). */
    private static void tap(final ListView popup, String text) throws Exception {
        ChatStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return popup.getVisibility() == View.VISIBLE && popup.getAdapter() != null;
            }
        });
        for (int i = 0; i < popup.getAdapter().getCount(); i++) {
            View row = popup.getAdapter().getView(i, null, popup);
            if (Views.find(row, text) != null) {
                popup.performItemClick(row, i, i);
                ImStart.pump();
                return;
            }
        }
        throw new AssertionError("no reply " + text);
    }
}
