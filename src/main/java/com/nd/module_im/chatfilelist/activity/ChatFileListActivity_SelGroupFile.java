/*
 * Lets the caller pick one group file (contact type 2) and returns it through setResult. The
 * picked FileInfo is stored under "selfileinfo", the key the contact-file page reads for request
 * code 1004. Each loaded page is cut down to files of type DOWNLOAD before the base class sees it.
 * Long-click is removed, upload is hidden, and open and download requests do nothing, so a plain
 * click is the only action left. The selection adapters replace the default list and search
 * adapters.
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
import com.nd.module_im.chatfilelist.bean.ChatFilePage;
import com.nd.module_im.chatfilelist.bean.FileInfo;
import com.nd.module_im.chatfilelist.bean.FileType;
import com.nd.module_im.chatfilelist.presenter.GroupFilePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择群文件列表页面
 */
public class ChatFileListActivity_SelGroupFile extends ChatFileListActivity_Base {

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
    protected void bindListeners() {
        // super registers the listeners first; only after that can the long-click listener be
        // cleared.
        super.bindListeners();

        // Clearing the long-click listener removes the per-file long-press actions while picking.
        fileListView.setOnItemLongClickListener(null);
    }

    @Override
    protected void showUploadItem(final MenuItem item) {
        showFileList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        uploadFileMenuItem.setVisible(false);
        return true;
    }

    @Override
    protected FileListAdapter createFileAdapter() {
        // The selection adapter is used for the main list in place of the default one.
        return new SelPsnFileListAdapter(this);
    }

    @Override
    protected SearchFileListAdapter createSearchAdapter() {
        return new SelGroupFileMenuProvider(this);
    }

    /**
     * Downloads are blocked so a pick cannot start a transfer.
     */
    @Override
    public void onDownloadRequested(FileInfo pInfo, int pIndex) {
        // 选择群文件,什么都不做
    }

    @Override
    public void onOpen(FileInfo pInfo) {
        // 选择群文件,什么都不做
    }

    /**
     * Any click ends the pick: the file goes back to the caller with RESULT_OK, and the activity
     * finishes.
     */
    @Override
    public void onFileClick(FileInfo mTmpSelFileInfo) {
        Intent result = new Intent();
        result.putExtra("selfileinfo", mTmpSelFileInfo);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public void onPageLoaded(ChatFilePage result) {
        List<FileInfo> fileInfos = result.getFileInfos();
        List<FileInfo> temp = new ArrayList<>();
        // Only files of type DOWNLOAD are kept; for example, a page of 5 files with 2 of that type
        // shows those 2.
        for (FileInfo fileInfo : fileInfos) {
            if (fileInfo.getType() == FileType.DOWNLOAD) {
                temp.add(fileInfo);
            }
        }

        // The page's list is replaced before super, so the base class lists only the kept files.
        result.setFileInfos(temp);
        super.onPageLoaded(result);
    }

    /**
     * 以结果调用选择群文件页面
     * @param activity 调用者
     * @param contactId 群id
     * @param conversionId convesrationId
     * @param reqeustCode 请求码 {@link Activity#startActivityForResult(Intent, int)}
     */
    public static void startForResult(Activity activity, long contactId, String conversionId, int reqeustCode) {
        Intent serviceInfoActivity = new Intent(activity, ChatFileListActivity_SelGroupFile.class);
        // Contact type 2 selects group files through GroupFilePresenter.
        serviceInfoActivity.putExtra("CHAT_CONTACT_TYPE", 2);
        serviceInfoActivity.putExtra("CHAT_CONTACT_ID", contactId);
        serviceInfoActivity.putExtra("CHAT_CONVERSATION_ID", conversionId);
        activity.startActivityForResult(serviceInfoActivity, reqeustCode);
    }

    /**
     * 以结果调用选择群文件页面
     * @param activity 调用者
     * @param contactId 群id
     * @param reqeustCode 请求码 {@link Activity#startActivityForResult(Intent, int)}
     */
    public static void startForResult(Activity activity, long contactId, int reqeustCode) {
        // Starts the pick with a null conversation id.
        startForResult(activity, contactId, null, reqeustCode);
    }
}
