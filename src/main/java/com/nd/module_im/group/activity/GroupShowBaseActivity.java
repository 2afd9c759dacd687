/*
 * Shared base for screens that show one group text and let managers edit it. The EditText is
 * read-only by default: its KeyListener is saved in its tag and removed, and edit mode puts it
 * back. Whether a KeyListener is set is the only mode flag the menu and back handling check.
 * Subclasses supply the presenter, loadContent and submitContent, and call setContent when text
 * arrives, which returns the screen to read-only. The text may arrive before the options menu
 * exists, so editPending tells onCreateOptionsMenu to show the edit item later.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.contract.GroupTextEditView;
import com.nd.module_im.im.util.ThemeMenuUtils;

/**
 * 功能：群介绍，群公告中展示和编辑的共有部分
 */
public abstract class GroupShowBaseActivity extends BaseIMCompatActivity implements GroupTextEditView.TextEditCallback {

    private EditText editText;
    /**
     * Null until onCreateOptionsMenu runs; exitEditMode and enterEditMode check for that.
     */
    private MenuItem settingItem;
    /**
     * Read from the "group_role" extra; only managers ever see the edit menu item.
     */
    private boolean isManager;
    protected long groupId;

    GroupTextEditView presenter;
    private Toolbar toolbar;
    private TextView limitHint;
    /**
     * Snapshot taken on entering edit mode, used by onBackPressed to undo unsaved changes.
     */
    private String originalText;

    /**
     * Set only by exitEditMode when the menu does not exist yet, and read only by
     * onCreateOptionsMenu.
     */
    private boolean editPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_show_message);

        initViews();
        bindTextWatcher();

        loadContent();
    }

    private void bindTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Live counter shown in edit mode. For example, 12 typed characters read "12 /
                // 255".
                String hint = String.format("%d / %d", charSequence.length(), INPUT_MAX);
                limitHint.setText(hint);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    protected abstract void loadContent();

    public void setContent(String msg) {
        editText.setText(msg);
        exitEditMode();
    }

    public void setHint(int resId) {
        editText.setHint(resId);
    }

    public void setActionTitle(int resId) {
        getSupportActionBar().setTitle(resId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_menu_group_show_message, menu);
        settingItem = menu.findItem(R.id.menu_setting);
        // Before any content has been set, editPending is false, so the item stays hidden even for
        // managers.
        if (isManager && editPending) {
            settingItem.setVisible(true);
            settingItem.setTitle(R.string.im_chat_quick_replay_edit);
            ThemeMenuUtils.setMenuIcon(settingItem, R.drawable.general_top_icon_publish);
        } else {
            settingItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            if (item.getItemId() == R.id.menu_setting) {
                // No KeyListener means read-only, so the first press enters edit mode and the next
                // press submits the draft.
                if (editText.getKeyListener() == null) {
                    enterEditMode();
                } else {
                    String editStr = editText.getText().toString();
                    submitContent(editStr);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract void submitContent(String draftText);

    @Override
    public void onBackPressed() {
        // In edit mode, back discards the draft by restoring the snapshot, instead of closing the
        // screen.
        if (editText.getKeyListener() != null) {
            editText.setText(originalText);
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called after every load through setContent and after a cancelled edit. If the menu is
     * missing, it only sets editPending, which onCreateOptionsMenu acts on.
     */
    private void exitEditMode() {
        ChatLaunchUtils.hideSoftKeyboard(this);
        if (settingItem != null) {
            if (isManager) {
                settingItem.setVisible(true);
                settingItem.setTitle(R.string.im_chat_quick_replay_edit);
                ThemeMenuUtils.setMenuIcon(settingItem, R.drawable.general_top_icon_publish);
            }
        } else {
            editPending = true;
        }

        // Removing the KeyListener makes the field read-only while keeping its text selectable and
        // displayed.
        editText.setKeyListener(null);
        editText.clearFocus();
        setHint(R.string.im_chat_empty);
        limitHint.setVisibility(View.GONE);
    }

    protected void enterEditMode() {
        if (settingItem != null) {
            settingItem.setTitle(R.string.im_chat_finish);
            ThemeMenuUtils.setMenuIcon(settingItem, R.drawable.general_top_icon_confirm);
        }

        originalText = editText.getText().toString();
        // Restores the listener that initViews stored in the tag.
        editText.setKeyListener((KeyListener) editText.getTag());

        editText.setGravity(Gravity.TOP);
        editText.setSingleLine(false);
        editText.setHorizontallyScrolling(false);
        editText.requestFocus();
        ChatLaunchUtils.showSoftKeyboard(this, editText);

        // The text is set again and fully selected after focusing, so the first keystroke replaces
        // the old content.
        editText.setText(originalText);
        Selection.selectAll(editText.getText());

        limitHint.setVisibility(View.VISIBLE);
    }

    private static final int INPUT_MAX = 255;

    private void initViews() {
        // initViews runs during onCreate, so a launch without a non-zero "groupId" throws before
        // anything is shown.
        groupId = getIntent().getLongExtra("groupId", 0);
        isManager = getIntent().getBooleanExtra("group_role", false);
        if (groupId == 0) {
            throw new IllegalArgumentException("GroupId is Empty!");
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        editText = (EditText) findViewById(R.id.groupshow_edit);

        // Created here, before onCreate calls loadContent, which uses it.
        presenter = createPresenter();
        editText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(INPUT_MAX) });
        // The original KeyListener is kept in the tag before being cleared; enterEditMode depends
        // on this.
        editText.setTag(editText.getKeyListener());
        editText.setKeyListener(null);

        limitHint = (TextView) findViewById(R.id.tvLimitHint);
        limitHint.setVisibility(View.GONE);
    }

    protected abstract GroupTextEditView createPresenter();

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }
}
