/*
 * Lets the caller pick one private chat file (contact type 1) through PersonFilePresenter and
 * returns it with RESULT_OK under "selfileinfo". It uses the same selection adapters as the group
 * picker. Open and download requests do nothing, and the upload item is hidden. Unlike the group
 * picker, it keeps every loaded file and leaves long-click in place.
 */
package com.nd.module_im.chatfilelist.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.module_im.chatfilelist.adapter.FileListAdapter;
import com.nd.module_im.chatfilelist.adapter.SearchFileListAdapter;
import com.nd.module_im.chatfilelist.adapter.SelGroupFileMenuProvider;
import com.nd.module_im.chatfilelist.adapter.SelPsnFileListAdapter;
import com.nd.module_im.chatfilelist.bean.FileInfo;
import com.nd.module_im.chatfilelist.presenter.PersonFilePresenter;

/**
 * 选择私聊文件页面
 */
public class ChatFileListActivity_SelPsnFile extends ChatFileListActivity_Base {
    @Override
    protected void initData() {
        presenter = new PersonFilePresenter(this, this);
    }

    @Override
    protected void loadFileList() {
        presenter.init(contactType, contactId, conversationId);
        presenter.loadFiles(false, 0L);
    }

    @Override
    protected FileListAdapter createFileAdapter() {
        // The selection adapter replaces the default main-list adapter.
        return new SelPsnFileListAdapter(this);
    }

    @Override
    protected SearchFileListAdapter createSearchAdapter() {
        // The group selection provider also serves search results here.
        return new SelGroupFileMenuProvider(this);
    }

    @Override
    public void onFileClick(FileInfo mTmpSelFileInfo) {
        // Any click returns the clicked file to the caller and closes the picker.
        Intent result = new Intent();
        result.putExtra("selfileinfo", mTmpSelFileInfo);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * Downloads are blocked so a pick cannot start a transfer.
     */
    @Override
    public void onDownloadRequested(FileInfo pInfo, int pIndex) {
        // 选择私聊文件,什么都不做
    }

    @Override
    public void onOpen(FileInfo pInfo) {
        // 选择私聊文件,什么都不做
    }

    @Override
    protected void showUploadItem(final MenuItem item) {
        // No upload picker is shown; the action only returns to the file list.
        showFileList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // super must run first so that uploadFileMenuItem exists before it is hidden.
        super.onCreateOptionsMenu(menu);
        uploadFileMenuItem.setVisible(false);
        return true;
    }

    /**
     * 选择私聊文件
     * @param activity 调用者
     * @param contactId 联系人id
     * @param conversionId conversionId
     * @param reqeustCode 请求码 {@link Activity#startActivityForResult(Intent, int)}
     */
    public static void startForResult(Activity activity, long contactId, String conversionId, int reqeustCode) {
        Intent serviceInfoActivity = new Intent(activity, ChatFileListActivity_SelPsnFile.class);
        // Contact type 1 selects private chat files; unlike ChatFileListActivity_P2P.start, no
        // conversation id check is made here.
        serviceInfoActivity.putExtra("CHAT_CONTACT_TYPE", 1);
        serviceInfoActivity.putExtra("CHAT_CONTACT_ID", contactId);
        serviceInfoActivity.putExtra("CHAT_CONVERSATION_ID", conversionId);
        activity.startActivityForResult(serviceInfoActivity, reqeustCode);
    }

    /**
     * 选择私聊文件
     * @param activity 调用者
     * @param contactId 联系人id
     * @param reqeustCode 请求码 {@link Activity#startActivityForResult(Intent, int)}
     */
    public static void startForResult(Activity activity, long contactId, int reqeustCode) {
        // Starts the pick with a null conversation id.
        startForResult(activity, contactId, null, reqeustCode);
    }
 }
