package com.nd.module_im.psp;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.component.slp.hd.MainContainerActivity;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.testsupport.RecentRows;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.module_im.psp.ui.activity.PspListActivity;
import com.nd.module_im.psp.ui.activity.SearchPspActivity;
import com.nd.module_im.psp.ui.widget.PspMenuItemView;
import com.nd.module_im.testsupport.Views;
import com.nd.standin.im.ImServer;
import com.nd.standin.imsocial.PspServer;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.testsupport.ImStart;
import nd.sdp.android.im.testsupport.WithImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** imsocial job 6: official accounts from the Messages tab: list, search, follow, info, chat, unfollow. */
@RunWith(RobolectricTestRunner.class)
public class OfficialAccountScreensTest extends WithImServer {
    /**
     * A depth-first search in child order; it returns the first Toolbar found, or null when the
     * tree has none.
     */
    private static Toolbar findToolbar(View root) {
        if (root instanceof Toolbar) {
            return (Toolbar) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Toolbar t = findToolbar(((ViewGroup) root).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The Activity the last step started, opened. */
    private static <T extends Activity> T open(Class<T> type) {
        // Each call takes the next intent the application started, so open calls have to match the
        // order in which screens are started. The assert fails fast when a step opens something
        // else.
        Intent next = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Polls until the text appears anywhere in the activity's views, as collected by
     * AppStart.texts.
     */
    private static void awaitText(final Activity a, final String text) throws Exception {
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return AppStart.texts(a).contains(text);
            }
        });
    }

    @Test
    public void findFollowChatUnfollow() throws Exception {
        // im is the field inherited from WithImServer.
        im = ImStart.server();
        PspServer psp = ImStart.weatherNews();
        psp.addAccount(9, "880009", "Sports Daily", "SUB", "scores");
        // Account 9 gets a "click" menu carrying "scores" and a "More" menu with nothing in those
        // places. The chat checks both of them later.
        psp.addMenu(9, "click", "Latest scores", "scores", null);
        psp.addMenu(9, null, "More", null, null);
        // Accounts 7 and 11 are recommended, so the search screen lists them before anything is
        // typed.
        psp.recommend(7);
        psp.addAccount(11, "880011", "Maths Club", "SUB", "maths");
        psp.recommend(11);
        psp.follow(7, "10000");
        // Twenty-one accounts are one more than a page of 20, so the last one arrives only with a
        // second page.
        for (int i = 1; i <= 21; i++) {
            psp.addAccount(100 + i, "880" + (100 + i), "Chess " + i, "SUB", "chess");
        }
        ImStart.startIm();
        MainContainerActivity main = AppStart.launchMain().get();
        View page = RecentRows.listPage(main).get().getWindow().getDecorView();

        Toolbar bar = findToolbar(page);
        // The contacts entry is reached through the toolbar's menu item, not through a click on a
        // view.
        bar.getMenu().performIdentifierAction(R.id.chat_menu_contact, 0);
        Activity contacts = open(ContactActivity.class);
        Views.find(contacts.getWindow().getDecorView(), contacts.getString(R.string.im_psp_psp_name)).performClick();
        final PspListActivity list = open(PspListActivity.class);
        awaitText(list, "Weather News");
        // The list screen is kept for later checks while search opens on top of it.
        shadowOf(list).clickMenuItem(R.id.chat_menu_create);
        SearchPspActivity search = open(SearchPspActivity.class);
        awaitText(search, "Weather News");
        awaitText(search, "Maths Club"); // each recommended row a row's height, not the list's
        // a search of more than a page (20): dragging the list to its end shows the rest
        search.onSearch("Chess");
        awaitText(search, "Chess 1");
        final RecyclerView found = search.findViewById(R.id.psp_search_result_list_view);
        // A synthetic fling: a press at y 400, then 100 moves, each 40 px higher and 20 ms later,
        // then a release at y -3600 after 3000 ms. That drags the list 4000 px upward, far enough
        // to reach its end and ask for the next page.
        long t = SystemClock.uptimeMillis();
        found.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 100; i++) {
            found.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, 400 - 40 * i, 0));
        }
        found.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 100, 400 - 4000, 0));
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                // 21 items means the first page of 20 plus the one from the second page.
                return found.getAdapter().getItemCount() == 21;
            }
        });
        search.onSearch("Sports");
        awaitText(search, "Sports Daily");
        RecyclerView results = search.findViewById(R.id.psp_search_result_list_view);
        // The first result shows the account's numeric id 9, not its 880009 conversation id.
        assertTrue(AppStart.texts(results.getChildAt(0)).contains(search.getString(R.string.im_psp_oa_id, "9")));
        final View follow = results.getChildAt(0).findViewById(R.id.btn_psp_recommend_follow);
        follow.performClick();
        // The follow button hides once the follow has gone through.
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return follow.getVisibility() == View.GONE;
            }
        });

        // The same list screen, never reopened, picks up the new follow.
        awaitText(list, "Sports Daily");
        // the empty text shows only with the list's empty view
        assertFalse(AppStart.texts(list).contains("No official accounts yet"));
        ListView accounts = list.findViewById(R.id.elv_psp_group_list);
        int row = 0;
        // The adapter holds other items besides account details, so items are scanned until the
        // detail named Sports Daily is found. Its position serves as both position and id for the
        // click.
        while (!(accounts.getAdapter().getItem(row) instanceof OfficialAccountDetail
                && "Sports Daily".equals(((OfficialAccountDetail) accounts.getAdapter().getItem(row)).getPsp_name()))) {
            row++;
        }
        accounts.performItemClick(null, row, row);
        Activity chat = open(ChatActivity.class);
        // The account's message is delivered only after the chat is open, so it has to show up
        // live.
        im.deliver("880009", "psp:880009", "Content-Type: text/plain\r\n\r\nfinal score 2:1");
        awaitText(chat, "final score 2:1");
        awaitText(chat, "Latest scores");
        View menuItem = Views.find(chat.getWindow().getDecorView(), "Latest scores");
        // The text match returns an inner view, so the walk goes up through parents to the
        // PspMenuItemView that takes the tap.
        while (!(menuItem instanceof PspMenuItemView)) {
            menuItem = (View) menuItem.getParent();
        }
        menuItem.performClick();
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                List<ImServer.Msg> sent = im.messages("psp:880009");
                // Two messages means the delivered one plus the one the menu sent. The second has
                // to come from 10000 and carry the menu's "scores".
                return sent.size() == 2 && sent.get(1).sender.equals("10000") && sent.get(1).content.contains("scores");
            }
        });
        // a menu with no type and no sub-menus: a tap sends nothing, and the chat stays
        View more = Views.find(chat.getWindow().getDecorView(), "More");
        while (!(more instanceof PspMenuItemView)) {
            more = (View) more.getParent();
        }
        // AppStart.tap is used and the app is left to go idle before the count. The count staying
        // at 2 shows the More tap sent nothing.
        AppStart.tap(chat, more);
        AppStart.idle();
        assertEquals(2, im.messages("psp:880009").size());

        shadowOf(chat).clickMenuItem(R.id.chat_menu_detail);
        final Activity info = open(PspInfoActivity.class);
        // "scores" is the description given when account 9 was added, so its appearance means the
        // info page has loaded.
        awaitText(info, "scores");
        assertTrue(AppStart.texts(info).containsAll(Arrays.asList("Do not disturb", "Pin to top")));
        assertTrue(AppStart.texts(info).contains("Sports Daily"));
        // The account is followed, so this button asks for confirmation, and the positive action
        // confirms the unfollow.
        info.findViewById(R.id.follow_btn).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // The still-open list drops the account once the unfollow is done.
        ImStart.await(new Callable<Boolean>() {
            public Boolean call() {
                return !AppStart.texts(list).contains("Sports Daily");
            }
        });
    }
}
