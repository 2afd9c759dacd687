/*
 * Shows a list dialog of recent-conversation menu entries. Each RecentMenuItem supplies its label
 * up front, and a tap on a row runs that item's action with the clicked view.
 */
package com.nd.module_im.viewInterface.recentConversation.menu;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.sdp.android.common.res.ThemeContextHelper;

import java.util.List;

/**
 * 最近会话编辑的弹出菜单
 */
public class ConversationMenu {

    public static void showMenu(Context context, final List<RecentMenuItem> itemList) {
        // A null or empty list shows no dialog.
        if (itemList == null || itemList.size() ==0) {
            return;
        }

        // Labels are stored in list order, so the index passed to the callback maps straight back
        // to itemList; for example, tapping row 1 runs itemList.get(1).
        String[] items = new String[itemList.size()];
        for (int i = 0, size = itemList.size(); i < size; i++) {
            RecentMenuItem clickMenu  = itemList.get(i);
            String label = clickMenu.getLabel(context);
            items[i] = label;
        }

        new MaterialDialog.Builder(ThemeContextHelper.createThemedContext(context, R.style.im_chat_IMModuleTheme))
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        RecentMenuItem clickMenu  = itemList.get(i);
                        clickMenu.performAction(view);
                    }
                })
                .negativeText(android.R.string.cancel)
                .show();
    }
}
