/*
 * Dialog asking for the id of a user to blacklist: onCreate inflates the layout, looks up the
 * views, then attaches this dialog as click listener for the OK and cancel buttons, an order
 * needed because setListeners uses the views found by initViews. onClick checks the typed text
 * and, only when it is accepted, stores it in blacklistedUid and dismisses; callers read that
 * field once the dialog has closed.
 */
package com.nd.module_im.friend.blacklist;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_im.ResourceIds;

import nd.sdp.android.im.core.utils.LongParser;

/**
 * 添加黑名单的对话框
 */

public class BlacklistAddDialog extends Dialog implements View.OnClickListener {
    /**
     * 布局上的一些控件
     */
    private EditText nameInput;
    private TextView okButton, cancelButton, titleView;

    /**
     * Dialog所在的上下文
     */
    private Context context;
    /**
     * 点击确定后输入的用户id
     */
    public String blacklistedUid;

    /**
     * The context is kept for the validation toasts shown in onClick.
     */
    public BlacklistAddDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BlacklistAddDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes2.im_chat_add_blacklist_dialog);

        initViews();
        initData();
        setListeners();
    }

    private void initViews() {
        nameInput = (EditText) findViewById(ResourceIds.IdRes2.et_blacklist_name);

        okButton = (TextView) findViewById(ResourceIds.IdRes2.tv_dialog_ok);
        cancelButton = (TextView) findViewById(ResourceIds.IdRes2.tv_dialog_cancle);

        titleView = (TextView) findViewById(ResourceIds.IdRes2.tv_dialog_title);
    }

    private void initData() {

    }

    private void setListeners() {
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.IdRes2.tv_dialog_cancle) {
            // Cancel leaves blacklistedUid untouched, so it stays null for a new dialog.
            dismiss();

        } else if (v.getId() == ResourceIds.IdRes2.tv_dialog_ok) {
            String strUid = nameInput.getText().toString().trim();
            // Input that is empty after trimming shows a toast and leaves the dialog open.
            if (TextUtils.isEmpty(strUid)) {
                Toast.makeText(context, ResourceIds.StringRes2.im_chat_friend_group_name_is_null, Toast.LENGTH_SHORT).show();
            } else {
                // Accepted ids pass LongParser.isNumeric and have at most 11 characters, e.g.
                // "12345678901" passes while "123456789012" (12 characters) is rejected with a
                // toast and the dialog stays open.
                if (!LongParser.isNumeric(strUid) || strUid.length() > 11) {
                    Toast.makeText(context, ResourceIds.StringRes2.im_chat_add_blacklist_notify, Toast.LENGTH_SHORT).show();
                    return;
                }
                blacklistedUid = strUid;
                dismiss();
            }
        }
    }

}
