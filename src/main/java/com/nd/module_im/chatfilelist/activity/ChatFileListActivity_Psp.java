/*
 * Lists public account files (contact type 4) through PublicAccountFilePresenter. It swaps in the
 * simple list adapter and the plain search adapter, hides the upload menu item, and limits a
 * file's shared menu to saving to the net disk and forwarding. Unlike the private chat page, start
 * does not check the conversation id.
 */
package com.nd.module_im.chatfilelist.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.module_im.chatfilelist.adapter.FileListAdapter;
import com.nd.module_im.chatfilelist.adapter.PlainSearchFileListAdapter;
import com.nd.module_im.chatfilelist.adapter.SearchFileListAdapter;
import com.nd.module_im.chatfilelist.adapter.SimpleFileListAdapter;
import com.nd.module_im.chatfilelist.bean.FileInfo;
import com.nd.module_im.chatfilelist.presenter.PublicAccountFilePresenter;
import com.nd.module_im.chatfilelist.state.DentrySource;

import java.util.List;

/**
 * 公众号文件列表
 */
public class ChatFileListActivity_Psp extends ChatFileListActivity_Base {
    @Override
    protected void initData() {
        presenter = new PublicAccountFilePresenter(this, this);
    }

    @Override
    protected FileListAdapter createFileAdapter() {
        // The base class uses this adapter for the main list in place of its default one.
        return new SimpleFileListAdapter(this);
    }

    @Override
    protected SearchFileListAdapter createSearchAdapter() {
        // Search results use the plain adapter rather than the default one.
        return new PlainSearchFileListAdapter(this);
    }

    @Override
    protected void loadFileList() {
        presenter.init(contactType, contactId, conversationId);
        presenter.loadFiles(false, 0L);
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
    @Override
    protected void addMenuItems(FileInfo cur, List<DentrySource> sharedMenuItems) {
        // Only these two entries are added, in this order: save to net disk, then forward.
        addSaveToNetDiskItem(cur, sharedMenuItems);
        addForwardItem(cur, sharedMenuItems);
    }

    /**
     * 启动当前界面
     * @param cxt 运行环境
     * @param contactId 联系人Id
     * @param conversionId 会话Id
     */
    public static void start(Context cxt, long contactId, String conversionId) {
        Intent serviceInfoActivity = new Intent(cxt, ChatFileListActivity_Psp.class);
        // Contact type 4 is passed on through init in loadFileList.
        serviceInfoActivity.putExtra("CHAT_CONTACT_TYPE", 4);
        serviceInfoActivity.putExtra("CHAT_CONTACT_ID", contactId);
        serviceInfoActivity.putExtra("CHAT_CONVERSATION_ID", conversionId);
        cxt.startActivity(serviceInfoActivity);
    }
}
