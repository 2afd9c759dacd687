/*
 * Manages a list of canned quick-reply texts kept in QuickReplyDb, and seeds that store once from
 * a string array the first time it runs. The list shows the replies in memory, and the single
 * button's action depends on the current state. In normal state it adds the typed text, or saves
 * an edited reply when editingExisting is set. In edit state it deletes the checked rows. Dragging
 * rows reorders the list in memory only, and the new order is written to the database in onPause.
 * itemState and the edit menu item move the screen between these modes.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.ImConfigStore;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.adapter.QuickReplyAdapter;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.bean.QuickReplyList;
import com.nd.module_im.im.quickreply.QuickReplyDb;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.module_im.im.widget.ListDragHelper;
import com.nd.module_im.im.widget.quick_replay.QuickReplayItemView.ITEM_STATE;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyAcitivty extends BaseIMCompatActivity {
    protected Toolbar toolbar;
    private ListView listView;
    private QuickReplyList replyList;
    private QuickReplyAdapter replyAdapter;
    private Button addButton;
    private EditText inputEditText;

    /**
     * Set by a drag that actually moves a row. When set, onPause rewrites every reply, and
     * updateQuickReply skips its own single-row write.
     */
    private boolean replyOrderChanged = false;

    private ListDragHelper dragHelper;
    private MenuItem editMenuItem;
    /**
     * NORMAL_STATE allows dragging and adding. EDIT_STATE allows checking rows and deleting them.
     */
    private ITEM_STATE itemState = ITEM_STATE.NORMAL_STATE;
    private TextView countText;

    /**
     * While true, a normal-state button press saves the text into editingReply instead of adding a
     * new reply.
     */
    private boolean editingExisting = false;
    private QuickReply editingReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(ResourceIds.LayoutRes2.im_chat_activity_quick_reply);
        // Replies must be loaded before initAdapter, because the adapter is built from replyList.
        loadQuickReplies();
        initViews();
        initAdapter();
        initListeners();
    }

    protected void initViews() {
        toolbar = (Toolbar) findViewById(ResourceIds.IdRes2.toolbar);
        toolbar.setTitle(ResourceIds.StringRes2.im_chat_quick_reply);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        addButton = (Button) findViewById(ResourceIds.IdRes2.btn_add);
        inputEditText = (EditText) findViewById(ResourceIds.IdRes2.etText);
        countText = (TextView) this.findViewById(ResourceIds.IdRes2.tv_count);
        listView = (ListView) findViewById(ResourceIds.IdRes2.lvQuickReply);
    }

    protected void initAdapter() {
        replyAdapter = new QuickReplyAdapter(this, replyList);
        listView.setAdapter(replyAdapter);
        listView.getAdapter();
    }

    protected void initListeners() {
        addButton.setOnClickListener(clickListener);
        dragHelper = new ListDragHelper(this, listView);
        dragHelper.attachTouchListener();
        dragHelper.setDragListener(dragListener);
        replyOrderChanged = false;
        // Any state other than 2 resets the input, the button label and the count text to the
        // plain adding look.
        updateEditUi(0);
    }

    private void loadQuickReplies() {
        replyList = QuickReplyDb.getInstance().getAllReplies();
        // Defaults are seeded only once, guarded by the stored flag. If the database already has
        // replies, the flag is still set and nothing is added. For example, a three-item array
        // yields replies with order and resId 0, 1 and 2, each also added to the database.
        if(!ImConfigStore.getInstance().isQuickReplyInit()) {
            if (replyList == null || replyList.size() == 0) {
                String[] defaultReply = getResources().getStringArray(ResourceIds.ArrayRes.im_chat_default_quick_reply);
                replyList = new QuickReplyList();
                int len = defaultReply.length;
                for (int i = 0; i < len; i++) {
                    int resId = i;
                    String strValue = defaultReply[i];
                    QuickReply reply = new QuickReply();
                    reply.setText(strValue);
                    reply.setResId(resId);
                    reply.setOrder(i);
                    replyList.add(reply);
                    QuickReplyDb.getInstance().addReply(reply);
                }
            }
            ImConfigStore.getInstance().setQuickReplyInit(true);
        }
        // replyList is never left null, whatever getAllReplies returned.
        if(replyList == null)
            replyList = new QuickReplyList();
    }

    private void deleteSelectedReplies()
    {
        // Shows a toast and stops when no rows are checked.
        if (replyAdapter.getCheckedPositions() == null || replyAdapter.getCheckedPositions().size() <= 0) {
            Toast.makeText(this, "请选择要删除的快捷回复", Toast.LENGTH_SHORT).show();
            return;
        }
        List<Integer> positions = replyAdapter.getCheckedPositions();
        boolean result;
        // The checked positions refer to the list before any removal, so they are looked up in
        // this snapshot while replyList shrinks. For example, with [A,B,C,D] and rows 1 and 3
        // checked, B and D are taken from the copy even after B has left replyList.
        List<QuickReply> tempList = new ArrayList<>();
        tempList.addAll(replyList);
        for(Integer position:positions)
        {
            QuickReply quickReply = tempList.get(position);
            result = QuickReplyDb.getInstance().deleteReply(quickReply);
            if(!result) {
                ToastUtils.showToastRes(this, ResourceIds.StringRes2.im_chat_quick_reply_del_fail);
                // Stops at the first failed database delete. Replies deleted before that point
                // stay removed from both the database and the list.
                break;
            }
            replyList.remove(quickReply);
        }
        replyAdapter.clearChecked();
        updateCountText();
        replyAdapter.notifyDataSetChanged();
    }

    private void addQuickReply()
    {
        String text = inputEditText.getText().toString().trim();
        if (isInvalidReplyText(text)) {
            return;
        }
        boolean result;
        QuickReply quickReply = new QuickReply();
        quickReply.setText(text);
        // The new reply goes last: with 5 replies it gets order 5.
        quickReply.setOrder(replyList.size());
        // The reply is added to the list, and the input is cleared, only when the database insert
        // succeeds.
        result = QuickReplyDb.getInstance().addReply(quickReply);
        if(!result) {
            ToastUtils.showToastRes(this, ResourceIds.StringRes2.im_chat_quick_reply_add_fail);
        }else {
            replyList.add(quickReply);
            replyAdapter.notifyDataSetChanged();
            hideKeyboard();
            inputEditText.setText("");
            // Scrolls to the end so the new reply is visible.
            listView.setSelection(replyList.size());
        }
    }

    @Override
    public void onBackPressed() {
        if (itemState != ITEM_STATE.NORMAL_STATE) {
            toggleEditState();
        }
        else {
            super.onBackPressed();
        }
    }

    private void updateQuickReply() {
        String text = inputEditText.getText().toString().trim();
        if (isInvalidReplyText(text)) {
            return;
        }

        // With no reply selected for editing, the text is validated but nothing is saved.
        if (editingReply == null) {
            return;
        }

        boolean result;
        QuickReply quickReply = editingReply;
        quickReply.setText(text);
        // Replaces the default-array index that loadQuickReplies stores in resId with -1.
        quickReply.setResId(-1);
        // After a reorder there is no single-row write here. onPause rewrites every reply,
        // including this changed text.
        if (!replyOrderChanged) {
            result = QuickReplyDb.getInstance().updateReply(quickReply);
            if (!result)
                ToastUtils.showToastRes(this, ResourceIds.StringRes2.im_chat_quick_reply_modify_fail);
            else {
                replyAdapter.notifyDataSetChanged();
            }
        }
        else {
            replyAdapter.notifyDataSetChanged();
        }
        hideKeyboard();

        // Editing mode ends whether or not the database write succeeded.
        editingExisting = false;
        addButton.setText(ResourceIds.StringRes2.im_chat_add_chat);
        inputEditText.setText("");
        editingReply = null;
    }

    /**
     * Returns true, after showing a toast, when the trimmed text is empty or already present
     * according to isExist. This rejects duplicates both for new and for edited replies.
     */
    private boolean isInvalidReplyText(String text)
    {
        boolean result = true;
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToastRes(this, ResourceIds.StringRes2.im_chat_quick_reply_empty);
        }
        else if (replyList.isExist(text)) {
            ToastUtils.showToastRes(this, ResourceIds.StringRes2.im_chat_quick_reply_add_repeat);
        }
        else
            result = false;
        return result;
    }

    private void updateEditUi(int state)
    {
        // The first visible row is restored after the relabelling, so the list does not jump.
        int select = listView.getFirstVisiblePosition();
        if(state == 2) {
            addButton.setText(ResourceIds.StringRes2.im_chat_ok);
        }
        else {
            inputEditText.setText("");
            addButton.setText(ResourceIds.StringRes2.im_chat_add_chat);
            countText.setVisibility(View.GONE);
        }
        listView.setSelection(select);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (replyOrderChanged) {
            boolean result;
            // resort runs before writing, and every reply is then updated one by one. The loop
            // stops at the first failure, so later replies keep their old stored order.
            replyList.resort();
            for(QuickReply reply:replyList) {
                result = QuickReplyDb.getInstance().updateReply(reply);
                if(!result) {
                    ToastUtils.showToastRes(this, ResourceIds.StringRes2.im_chat_quick_reply_modify_fail);
                    break;
                }
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        // The keyboard is hidden only when the focused view is an EditText.
        if (view != null && (view instanceof EditText)) {
            hideSoftInput((EditText) view);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput(EditText editText) {
        // Any exception from the service lookup or the hide call is printed and swallowed.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ResourceIds.MenuRes.im_chat_quick_replay, menu);
        // Kept so toggleEditState can change its title and icon and onOptionsItemSelected can
        // match its id.
        editMenuItem = menu.findItem(ResourceIds.IdRes2.chat_action_edit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home, like back, first leaves edit state, and finishes only from normal state.
        if (item.getItemId()==android.R.id.home) {
            if(itemState != ITEM_STATE.NORMAL_STATE)
                toggleEditState();
            else
                finish();
        } else if(item.getItemId() == editMenuItem.getItemId()) {
            toggleEditState();
        }
        // Every item is reported as handled.
        return true;
    }

    /**
     * Entering edit state turns dragging off, hides the input and keyboard, and shows the counts.
     * Leaving it sets the drag listener again, restores the input, and labels the button by
     * editingExisting. Both directions clear the checks and pass the new state to the adapter.
     */
    private void toggleEditState()
    {
        if(itemState == ITEM_STATE.NORMAL_STATE) {
            dragHelper.setCanDrag(false);
            editMenuItem.setTitle(ResourceIds.StringRes2.im_chat_quick_replay_cancel);
            ThemeMenuUtils.setMenuIcon(editMenuItem, ResourceIds.DrawableRes2.general_top_icon_confirm);
            itemState = ITEM_STATE.EDIT_STATE;
            inputEditText.setVisibility(View.GONE);
            hideSoftInput(inputEditText);
            updateCountText();
        }
        else {
            dragHelper.setDragListener(dragListener);
            editMenuItem.setTitle(ResourceIds.StringRes2.im_chat_quick_replay_edit);
            ThemeMenuUtils.setMenuIcon(editMenuItem, ResourceIds.DrawableRes2.general_top_icon_publish);
            itemState = ITEM_STATE.NORMAL_STATE;
            if (editingExisting) {
                addButton.setText(ResourceIds.StringRes2.im_chat_config);
            } else {
                addButton.setText(ResourceIds.StringRes2.im_chat_add_chat);
            }
            inputEditText.setVisibility(View.VISIBLE);
            countText.setVisibility(View.GONE);
        }
        replyAdapter.clearChecked();
        replyAdapter.setItemState(itemState);
    }

    /**
     * Skips the update until the adapter and views exist. With 8 replies and 2 checked, the count
     * text is formatted with 8 and the button label with 2.
     */
    private void updateCountText() {
        if(replyAdapter == null || countText == null)
            return;
        int count = 0;
        // 获取列表数量
        if (replyList != null) {
            count = replyList.size();
        }
        // 设置列表总数显示
        countText.setText(String.format(getString(ResourceIds.StringRes2.im_chat_quick_reply_selected_count), count));
        countText.setVisibility(View.VISIBLE);
        int checkedCount = replyAdapter.getCheckedPositions() == null ? 0 : replyAdapter.getCheckedPositions().size();
        addButton.setText(String.format(getString(ResourceIds.StringRes2.im_chat_quick_reply_delete), checkedCount));
    }

    private ListDragHelper.DragListener dragListener = new ListDragHelper.DragListener() {
        @Override
        public void onDragMoved(int from, int to) {
            // A drop on the same position changes nothing and leaves replyOrderChanged alone.
            if(from != to) {
                replyOrderChanged = true;
                replyList.exchange(from, to);
                replyAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemTapped(int position) {
            // Taps check rows only in edit state and only for positions inside the list.
            if(position >= 0 && position<replyList.size() && ITEM_STATE.EDIT_STATE == itemState) {
                replyAdapter.toggleChecked(position);
                updateCountText();
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            //添加或保存
            if (id == ResourceIds.IdRes2.btn_add) {
                // The button's action is chosen by state: delete in edit state, otherwise save an
                // edited reply or add a new one.
                if(itemState == ITEM_STATE.EDIT_STATE)
                {
                   deleteSelectedReplies();
                }
                else if (editingExisting) {
                    updateQuickReply();
                } else {
                    addQuickReply();
                }
            }
        }
    };
}
