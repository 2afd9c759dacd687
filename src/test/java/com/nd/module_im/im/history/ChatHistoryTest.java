/*
 * Checks the chat's history page end to end against a test IM server started by ChatStart. The
 * test delivers 25 text messages, waits until the SDK holds the last one, and then drives the
 * chat, the history page and the history search with Robolectric. Each step that runs in the
 * background is awaited through ImStart.await before its result is asserted. Activities started
 * for a result never resume by themselves, so the search's outcome is handed back to the history
 * by hand.
 */
package com.nd.module_im.im.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.im.activity.ChatHistoryMsgSearchActivity;
import com.nd.module_im.im.fragment.testsupport.ChatStart;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: the chat's "history" menu opens the conversation's history at its newest page (from the server's roaming
 * history), the link above the chat's first message opens it too; searching inside it and tapping a hit pages the
 * history back to that message.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest extends WithImServer {
    /** The texts of the history's rows, scrolled through one by one (each row fills the list). */
    private static List<String> rows(Activity history) {
        // Walks the adapter's positions rather than its child views, because only the rows
        // scrolled into view exist as children. A row can be collected more than once, which the
        // callers' contains checks allow.
        RecyclerView list = history.findViewById(R.id.lv_message_history);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppStart.idle();
            out.addAll(AppStart.texts(list));
        }
        return out;
    }

    @Test
    public void historyShowsTheNewestPageAndSearchPagesBackToAHit() throws Exception {
        im = ChatStart.start();
        final String convId = "p2p:10000:20006";
        // Sends twenty-five messages, note 1 through note 25, so that a single page cannot hold
        // them all. The later assertions show a newest page of ten, note 16 through note 25.
        for (int i = 1; i <= 25; i++) {
            im.deliver("20006", convId, "Content-Type: text/plain\r\n\r\nnote " + i);
        }
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                Conversation c = _IMManager.instance.getConversation(convId);
                return c != null && c.getLastMessage() != null && c.getLastMessage().getRawMessage().endsWith("note 25");
            }
        });

        ChatActivity chat = ChatStart.open("20006");
        // scrolled to its top, the chat pages back to its first message, above which the history's link shows
        final RecyclerView messages = chat.findViewById(R.id.list);
        // Scrolls again on each poll, since reaching the top loads an older page and pushes the
        // top away. The chat is done paging once the progress row is gone and the first child
        // starts at or below the list's top.
        ImStart.await(() -> {
            messages.smoothScrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View paging = messages.findViewById(R.id.pb_more_progress);
            return paging != null && paging.getVisibility() == View.GONE && messages.getChildAt(0).getTop() >= 0;
        });
        View link = messages.findViewById(R.id.tv_lookup_moremessage);
        AppStart.assertUsable(link);
        AppStart.tap(chat, link);
        // getNextStartedActivity removes the intent it returns, so the menu's intent read below is
        // not mixed up with the link's.
        assertEquals(ChatHistoryMsgActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        ChatStart.tapTopMenu(chat, chat.getString(R.string.im_chat_top_menu_p2p_history));
        Intent opened = shadowOf(chat).getNextStartedActivity();
        final ActivityController<ChatHistoryMsgActivity> history =
                Robolectric.buildActivity(ChatHistoryMsgActivity.class, opened).setup();
        // Loading is awaited through the newest text before any rows are read.
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(history.get()).contains("note 25");
            }
        });
        List<String> shown = rows(history.get());
        assertTrue(shown.toString(), shown.contains("note 16"));
        assertFalse(shown.toString(), shown.contains("note 15"));

        shadowOf(history.get()).clickMenuItem(R.id.chat_menu_search);
        // The history starts its search for a result, and the same intent is passed back with
        // receiveResult so the result matches that request.
        Intent searchIntent = shadowOf(history.get()).getNextStartedActivityForResult().intent;
        final ChatHistoryMsgSearchActivity search =
                Robolectric.buildActivity(ChatHistoryMsgSearchActivity.class, searchIntent).setup().get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("note 3", true);
        final ListView results = search.findViewById(R.id.lv_search_result_list);
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return results.getAdapter() != null && results.getAdapter().getCount() > 1;
            }
        });
        // Tapping a hit must finish the search with a result for the history to act on.
        results.performItemClick(results.getChildAt(0), 0, 0);
        assertTrue(search.isFinishing());
        shadowOf(history.get()).receiveResult(searchIntent, shadowOf(search).getResultCode(),
                shadowOf(search).getResultIntent());
        // The wait is on note 1 because paging back to note 3 reaches the conversation's oldest
        // page.
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return rows(history.get()).contains("note 1");
            }
        });
        shown = rows(history.get());
        assertTrue(shown.toString(), shown.contains("note 3"));
        assertFalse(shown.toString(), shown.contains("note 4"));
        // Checks that note 25 has left the list entirely, not just that it is absent from the
        // visible part.
        assertEquals(-1, shown.indexOf("note 25"));
    }
}
