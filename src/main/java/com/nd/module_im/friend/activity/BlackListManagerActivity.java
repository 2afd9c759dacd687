/*
 * Shows the current user's blacklist and lets it be edited through a presenter: onCreate builds
 * the views, registers the presenter and asks it for the list, and the presenter answers through
 * showBlackList, onAddSucceeded, onRemoveSucceeded and the two error callbacks. Entries are added
 * when a BlacklistAddDialog is dismissed carrying a uid, and removed from the delete buttons the
 * adapter shows in delete mode. The edit menu item is visible only while the list has entries.
 * Because the list can arrive before the menu exists, menuState holds the pending visibility until
 * onCreateOptionsMenu applies it.
 */
package com.nd.module_im.friend.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.ImGlobals;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.dialog.LoadingDialog;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.friend.adapter.BlacklistAdapter;
import com.nd.module_im.friend.blacklist.BlacklistAddDialog;
import com.nd.module_im.friend.presenter.BlackListPresenter;
import com.nd.module_im.friend.presenter.impl.BlackListPresenterImpl;
import com.nd.module_im.im.util.ErrorMessageUtils;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * 黑名单管理
 */
public class BlackListManagerActivity extends BaseIMCompatActivity implements
        DialogInterface.OnDismissListener, AdapterView.OnItemClickListener, BlackListPresenter.BlackListView {

    private ListView listView;

    private BlacklistAdapter adapter;

    private BlackListPresenter presenter;

    private LoadingDialog loadingDialog;

    /**
     * True while the adapter shows delete buttons and the menu item shows the confirm icon; the
     * edit menu item toggles it.
     */
    private boolean editMode = false;

    private MenuItem createMenuItem;

    /**
     * Pending menu visibility for when the list arrives before createMenuItem exists: -1 means
     * nothing recorded, 0 means hide and 1 means show.
     */
    private int menuState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("cycle", "onCreate");
        setContentView(R.layout.im_chat_activity_blacklist_manager);
        presenter = new BlackListPresenterImpl(this);
        // initViews() must run before initListeners(), because it assigns listView, which
        // initListeners() then uses.
        initViews();
        // Empty here; subclasses can override it as a step that runs between view setup and
        // listener binding.
        unregister();
        initListeners();

        presenter.register();
        // The list arrives later through showBlackList, which also builds the adapter on its first
        // call.
        presenter.loadBlackList();
    }

    protected void initViews() {
        listView = (ListView) findViewById(R.id.lv_blacklist_manager);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void unregister() {
    }

    protected void initListeners() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logger.i("cycle", "onCreateOptionsMenu");
        getMenuInflater().inflate(R.menu.im_chat_create_group, menu);
        createMenuItem = menu.findItem(R.id.chat_menu_create);
        ThemeMenuUtils.setMenuIcon(createMenuItem, R.drawable.general_top_icon_publish);
        createMenuItem.setTitle(R.string.im_chat_quick_replay_edit);
        // The item starts hidden, so a menuState of -1 or 0 leaves it hidden and only 1 shows it.
        createMenuItem.setVisible(false);
        if(menuState == 0) {
            createMenuItem.setVisible(false);
        } else if(menuState == 1) {
            createMenuItem.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // noinspection SimplifiableIfStatement
        int id = item.getItemId();
        // 返回键
        if (id == android.R.id.home) {
            Intent intent = new Intent();
            // Only up navigation reports result code 1, with an empty intent, to the caller.
            setResult(1, intent);
            finish();
        } else if(id == R.id.chat_menu_create){
            // Leaving edit mode on an emptied list also hides the item, since there is nothing
            // left to edit.
            if(editMode){
                editMode = false;
                ThemeMenuUtils.setMenuIcon(createMenuItem, R.drawable.general_top_icon_publish);
                adapter.setDeleteMode(false);
                if(adapter.getCount() == 0){
                    createMenuItem.setVisible(false);
                }
            }else {
                editMode = true;
                ThemeMenuUtils.setMenuIcon(createMenuItem, R.drawable.general_top_icon_confirm);
                adapter.setDeleteMode(true);
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * This can run twice, from finish() and then onDestroy(). Nulling presenter makes it
     * unregister only once, but the dialog cancel and the adapter release can repeat.
     */
    private void releaseResources() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        if (presenter != null) {
            presenter.unregister();
            presenter = null;
        }

        if (adapter != null) {
            adapter.releaseSubscriptions();
        }
    }

    @Override
    public void finish() {
        super.finish();
        releaseResources();
    }

    /**
     * 加到黑名单
     *
     * @param dialog
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dialog passes the chosen uid in blacklistedUid. It is cleared at once so the same
        // uid is not handled again, then checked in order for network, already blocked and own uid
        // before the presenter adds it.
        final BlacklistAddDialog myDialog = (BlacklistAddDialog) dialog;
        if (!TextUtils.isEmpty(myDialog.blacklistedUid)) {
            final String blackListUri = myDialog.blacklistedUid;
            myDialog.blacklistedUid = "";

            if (!Tools.isNetworkAvailable(this)) {
                ToastUtils.showToastRes(this, R.string.im_chat_network_unavailable);
                return;
            }

            // 判断该用户是否已在黑名单
            if (presenter.isBlocked(blackListUri)) {
                ToastUtils.showToastRes(this, R.string.im_chat_blacklist_was_black);
                return;
            }
            // 当前用户不能将自己加入黑名单
            String curId = ImGlobals.getCurrentUidString();
            // The uid is already known to be non-empty, so this is true only when it equals the
            // current uid; for example "1001" against a current uid of "1001" shows the
            // cannot-add-self toast.
            if (!(blackListUri == null || !blackListUri.equals(curId))) {
                ToastUtils.showToastRes(this, R.string.im_chat_blacklist_canot_add_self);
                return;
            }

            presenter.addToBlackList(blackListUri);
        }
        myDialog.dismiss();
    }

    private void removeFromBlackList(String uri) {

        if (!Tools.isNetworkAvailable(this)) {
            ToastUtils.showToastRes(this, R.string.im_chat_network_unavailable);
            return;
        }
        // The dialog is cancelable, and onRemoveSucceeded or showRemoveError dismisses it once the
        // presenter reports back.
        loadingDialog = new LoadingDialog(this, getString(R.string.im_chat_blacklist_removing));
        loadingDialog.setCancelable(true);

        presenter.removeFromBlackList(uri);
    }


    @Override
    public void showBlackList(List<String> blackList) {
        // A null or empty list hides the edit item, or records 0 if the menu is not built yet.
        if (blackList != null && blackList.size() > 0) {
            if(createMenuItem != null) {
                createMenuItem.setVisible(true);
            } else {
                menuState = 1;
            }
        } else {
            if(createMenuItem != null) {
                createMenuItem.setVisible(false);
            } else {
                menuState = 0;
            }
        }
        // 初始化适配器
        if (adapter == null) {
            adapter = new BlacklistAdapter();
            adapter.setBlackList(blackList);
            listView.setAdapter(adapter);
            adapter.setOnDeleteClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object obj = view.getTag();
                    if (obj != null && obj instanceof String) {
                        removeFromBlackList((String) obj);
                    }
                }
            });
        } else {
            adapter.setBlackList(blackList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAddSucceeded(List<String> blackList) {
        adapter.setBlackList(blackList);
        adapter.notifyDataSetChanged();
        // After a successful add the list cannot be empty, so the item is shown now or marked to
        // show.
        if(createMenuItem != null) {
            createMenuItem.setVisible(true);
        } else {
            menuState = 1;
        }

        ToastUtils.showToastRes(this, R.string.im_chat_blacklist_add_success);
    }

    @Override
    public void showAddError(Throwable e) {
        // Falls back to a generic add failure text when no message can be derived, and to an
        // unknown error text when no throwable is given.
        if (e != null) {
            String msg = ErrorMessageUtils.getErrorMessage(this, e);
            if (TextUtils.isEmpty(msg)) {
                msg = getString(R.string.im_chat_blacklist_add_fail);
            }
            ToastUtils.showToast(this, msg);
        } else {
            ToastUtils.showToastRes(this, R.string.im_chat_blacklist_unkown_error);
        }
    }

    @Override
    public void onRemoveSucceeded(List<String> blackList) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Visibility is not changed here; an emptied list hides the item when edit mode is left.
        adapter.setBlackList(blackList);
        adapter.notifyDataSetChanged();
        ToastUtils.showToastRes(this, R.string.im_chat_blacklist_remove_success);
    }

    @Override
    public void showRemoveError(Throwable e) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (e != null) {
            String msg = ErrorMessageUtils.getErrorMessage(this, e);
            if (TextUtils.isEmpty(msg)) {
                msg = getString(R.string.im_chat_blacklist_delete_failure);
            }
            ToastUtils.showToast(this, msg);
        } else {
            ToastUtils.showToastRes(this, R.string.im_chat_blacklist_unkown_error);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Tapping an entry opens a chat with that uid, and empty entries are skipped.
        String uri = (String) adapter.getItem(position);
        if(!TextUtils.isEmpty(uri)) {
            ChatLaunchUtils.startChat(this, uri, "", "", false);
        }
    }
}
