/*
 * Phone-number menu for a clicked number in chat text, offering call, copy and add-contact actions
 * on that number. It styles the number in blue without underline, and its listener order matches
 * its item order so each entry runs its own action.
 */
package com.nd.module_im.im.widget.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.text.ClipboardManager;
import android.text.TextPaint;
import android.view.View;
import android.view.View.OnClickListener;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;

/**
 * 电话号码菜单
 */
public class PhoneNumberMenu extends ContextMenuDialog {

    /**
     * 构造函数
     *
     * @param context
     * @param text
     */
    public PhoneNumberMenu(Context context, String text) {
        super(context, text);
    }

    @Override
    public void applyStyle(TextPaint ds) {
        // Replaces the link color and underline set by the span's default styling.
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(false);
    }

    @Override
    public String[] getItems() {
        // The order here must match the listener array: call, copy, add contact.
        String[] items = new String[]{
                this.context.getResources().getString(R.string.im_chat_like_phone_call_text),
                this.context.getResources().getString(R.string.im_chat_copy),
                this.context.getResources().getString(R.string.im_chat_like_phone_add_text)
        };

        return items;
    }

    @Override
    public OnClickListener[] getListeners() {
        OnClickListener addContactListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                addContact();
            }
        };
        OnClickListener copyListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text-package clipboard manager stores the number as plain text.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(text);
            }
        };
        OnClickListener callListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing is left to CommonUtils with the stored number.
                CommonUtils.dialPhone(context, text);
            }
        };

        // Same order as getItems, so the dialog's selection index picks the matching action.
        return new OnClickListener[]{callListener, copyListener, addContactListener};
    }

    /**
     * 新建联系人
     */
    private void addContact() {
        // Opens the system insert-contact screen with the phone field prefilled with the number.
        Intent it = new Intent(Intent.ACTION_INSERT);
        it.setType("vnd.android.cursor.dir/contact");
        // 传递电话值
        it.putExtra(ContactsContract.Intents.Insert.PHONE, this.text);
        this.context.startActivity(it);
    }

}
