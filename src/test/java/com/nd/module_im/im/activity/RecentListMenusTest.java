/*
 * Opens the chat_list page from the main screen and has the IM server deliver one message from
 * 20000 and then one from 30000, expecting 30000 on top with one unread message each. The
 * long-press dialog is then driven by two helpers: longPress reads the labels the MaterialDialog's
 * list offers, and choose clicks one by its label. After each choice the test waits for the list
 * to reorder or update. Last it reads the toolbar's plus submenu and opens the file-assistant
 * entry.
 */
package com.nd.module_im.im.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.component.slp.hd.MainContainerActivity;
import com.nd.module_im.R;
import com.nd.module_im.im.activity.testsupport.RecentRows;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.standin.im.ImServer;
import com.nd.testsupport.AppStart;

import nd.sdp.android.im.testsupport.ImStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the recent list's menus. A long press offers mark read (only while unread), pin and delete, and each does
 * what it says; the "+" menu lists the configured entries and opens the chosen one.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentListMenusTest {

    @Test
    public void longPressAndPlusMenus() throws Exception {
        ImServer im = ImStart.server();
        ImStart.startIm();
        MainContainerActivity main = AppStart.launchMain().get();
        View page = RecentRows.listPage(main).get().getWindow().getDecorView();
        RecyclerView list = page.findViewById(R.id.lv_recent_contact);
        im.deliver("20000", "p2p:10000:20000", "Content-Type: text/plain\r\n\r\nfrom 20000");
        // The pause gives the second delivery a later time, so the row for 30000 is expected above
        // the row for 20000.
        Thread.sleep(10);
        im.deliver("30000", "p2p:10000:30000", "Content-Type: text/plain\r\n\r\nfrom 30000");
        RecentRows.await(list, Arrays.asList("30000", "1", "from 30000"), Arrays.asList("20000", "1", "from 20000"));

        String read = main.getString(R.string.im_chat_recent_conversation_read);
        String pin = main.getString(R.string.im_chat_recent_conversation_up);
        String unpin = main.getString(R.string.im_chat_recent_conversation_up_cancel);
        String delete = main.getString(R.string.im_chat_delete);
        // An unread, unpinned row offers read, pin and delete, in that order.
        assertEquals(Arrays.asList(read, pin, delete), longPress(list, "20000"));
        choose(pin);
        // Pinning puts 20000 above 30000 even though 30000 has the newer message.
        RecentRows.await(list, Arrays.asList("20000", "1", "from 20000"), Arrays.asList("30000", "1", "from 30000"));
        // A pinned row offers unpin in place of pin.
        assertEquals(Arrays.asList(read, unpin, delete), longPress(list, "20000"));
        // The dialog is closed without a choice, so the next longPress reads a newly shown dialog.
        ShadowDialog.getLatestDialog().dismiss();

        longPress(list, "30000");
        choose(read);
        // Marking the row read removes its "1" count from the row's texts.
        RecentRows.await(list, Arrays.asList("20000", "1", "from 20000"), Arrays.asList("30000", "from 30000"));
        // Once nothing is unread, the read entry is no longer offered.
        assertEquals(Arrays.asList(pin, delete), longPress(list, "30000"));
        choose(delete);
        RecentRows.await(list, Arrays.asList("20000", "1", "from 20000"));

        Toolbar toolbar = page.findViewById(R.id.toolbar);
        // The plus entries are the submenu of the action_settings item.
        Menu plus = toolbar.getMenu().findItem(R.id.action_settings).getSubMenu();
        List<String> entries = new ArrayList<String>();
        for (int i = 0; i < plus.size(); i++) {
            entries.add(plus.getItem(i).getTitle().toString());
        }
        // the configured order (im_nav_menu_sort), less the entries whose component is absent (qrcode, feedback)
        assertEquals(Arrays.asList(main.getString(R.string.im_chat_add_friend), main.getString(R.string.im_chat_add_group),
                main.getString(R.string.im_psp_add_psp), main.getString(R.string.im_chat_file_assistant)), entries);
        // Index 3 is the file-assistant entry, going by the order asserted just above; it is
        // triggered through its item id.
        plus.performIdentifierAction(plus.getItem(3).getItemId(), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        // The "type" extra carries the fragment class the chat screen should use.
        assertEquals(ChatFragment_FileAssistant.class, open.getSerializableExtra("type"));
    }

    /**
     * The dialog is left open, so the caller must follow with choose or dismiss it; each label is
     * read as String.valueOf of the adapter item.
     */
    private static List<String> longPress(RecyclerView list, String name) {
        RecentRows.row(list, name).performLongClick();
        ListView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            out.add(String.valueOf(items.getAdapter().getItem(i)));
        }
        return out;
    }

    /**
     * This works on the most recently shown dialog, so it has to follow a longPress. The row view
     * comes from the adapter's getView rather than a laid-out child, and an AssertionError is
     * thrown when no entry has the label.
     */
    private static void choose(String label) {
        ListView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }
}
