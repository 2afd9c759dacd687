/*
 * A list dialog titled with the selected text, whose entries come from getItems and whose actions
 * come from getListeners at the same index.
 */
package com.nd.module_im.im.widget.menu;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 上下文菜单
 */
public abstract class ContextMenuDialog implements ClickCallback {

    /** 上下文 */
    protected Context context;
    /** 选中文本 */
    protected String text;

    /** 菜单 */
    private MaterialDialog dialog;


    /**
     * 构造函数
     *
     * @param context
     * @param text
     */
    public ContextMenuDialog(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    /**
     * 菜单文本
     *
     * @return
     */
    public abstract String[] getItems();

    /**
     * 菜单点击事件监听
     */
    public abstract OnClickListener[] getListeners();

    /**
     * 菜单点击
     */
    public void showMenu() {
        // Items and listeners are requested again on every click, so subclasses build them anew
        // each time.
        showDialog(context, text, getItems(), getListeners());
    }

    protected void showDialog(Context context, String title, final String[] items, final OnClickListener[] listners) {
        // With no items, or with a listener array whose length differs from the item count, no
        // dialog is shown.
        if (items == null || items.length == 0) {
            return;
        }

        if (listners != null && items.length != listners.length) {
            return;
        }

        // A null listener array is allowed; the list still shows, but picking an entry does
        // nothing.
        dialog = new MaterialDialog.Builder(context)
                .title(title)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        // Entry i runs listener i; null entries in the array are skipped.
                        if (listners != null && listners.length > i) {
                            OnClickListener listener = listners[i];
                            if (listener != null) {
                                listener.onClick(view);
                            }
                        }
                    }
                })
                .build();
        // Each call builds and shows a new dialog and replaces the earlier one in the field.
        dialog.show();
    }


}
