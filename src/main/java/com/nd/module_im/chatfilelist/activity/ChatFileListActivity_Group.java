/*
 * Lists group chat files (contact type 2) through GroupFilePresenter and keeps the empty-state
 * view in step with loads and removals. onPageLoaded lets the base class apply the page before
 * deciding whether the view shows. onFileRemoved shows the view again once the adapter has no rows
 * left.
 */
package com.nd.module_im.chatfilelist.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.module_im.chatfilelist.bean.ChatFilePage;
import com.nd.module_im.chatfilelist.bean.FileInfo;
import com.nd.module_im.chatfilelist.presenter.GroupFilePresenter;

import java.util.List;

/**
 * 群文件列表的activity
 */
public class ChatFileListActivity_Group extends ChatFileListActivity_Base {
    @Override
    protected void initData() {
        presenter = new GroupFilePresenter(this, this);
    }

    @Override
    protected void loadFileList() {
        presenter.init(contactType, contactId, conversationId);
        presenter.loadFiles(false, 0L);
    }

    @Override
    protected void bindAdapters() {
        super.bindAdapters();
    }

    @Override
    public void onPageLoaded(ChatFilePage result) {
        // The page is applied first; the visibility check below only reads the page.
        super.onPageLoaded(result);

        List<FileInfo> fileInfos = result.getFileInfos();
        // An appended page never brings the empty view back, even with no files, because earlier
        // pages may already be listed.
        if (result.isAppend() || (fileInfos != null && fileInfos.size() != 0)) {
            noFileView.setVisibility(View.GONE);
        } else {
            noFileView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFileRemoved(boolean result, FileInfo fileInfo) {
        super.onFileRemoved(result, fileInfo);
        // Removing the last entry leaves the adapter count at 0, which shows the empty view.
        if (fileAdapter.getCount() == 0) {
            noFileView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 启动当前界面
     * @param cxt 运行环境
     * @param contactId 联系人Id
     * @param conversionId 会话Id
     */
    public static void start(Context cxt, long contactId,
                             String conversionId) {
        Intent serviceInfoActivity = new Intent(cxt, ChatFileListActivity_Group.class);
        serviceInfoActivity.putExtra("CHAT_CONTACT_TYPE", 2);
        serviceInfoActivity.putExtra("CHAT_CONTACT_ID", contactId);
        serviceInfoActivity.putExtra("CHAT_CONVERSATION_ID", conversionId);
        cxt.startActivity(serviceInfoActivity);
    }

    /**
     * 启动当前界面
     * @param cxt 运行环境
     * @param contactId 联系人Id
     */
    public static void start(Context cxt, long contactId) {
        // Starts the list with a null conversation id.
        start(cxt, contactId, null);
    }
}
