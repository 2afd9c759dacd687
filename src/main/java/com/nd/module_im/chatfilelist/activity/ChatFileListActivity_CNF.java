/*
 * Lists the files shared in a contact chat (contact type 3) through ContactFilePresenter, with the
 * toolbar hidden and the empty-state view driven by this class. Each loaded page and each added
 * file goes through ChatFileUtils.isAllowedFileName, so disallowed files never reach the list. A
 * click on a file whose transfer has succeeded, an open, or a download request calls
 * presenter.shareFile, and the activity finishes when that call returns true. A file picked under
 * request code 1004 and a successful removal are both reported to IMComponent.
 */
package com.nd.module_im.chatfilelist.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.chatfilelist.bean.ChatFilePage;
import com.nd.module_im.chatfilelist.bean.FileInfo;
import com.nd.module_im.chatfilelist.bean.FileState;
import com.nd.module_im.chatfilelist.presenter.ContactFilePresenter;
import com.nd.module_im.chatfilelist.util.ChatFileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * CNF文件列表页面
 */
public class ChatFileListActivity_CNF extends ChatFileListActivity_Base {
    @Override
    protected void bindAdapters() {
        super.bindAdapters();
        // getParent() is non-null only when this activity is embedded as a child of another
        // activity; the up arrow is hidden only in that case.
        if (getParent() != null && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        // The toolbar is hidden whether or not the activity is embedded.
        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.IdRes2.toolbar);
        toolbar.setVisibility(View.GONE);

        fileAdapter.setOpenIconResId(ResourceIds.DrawableRes2.chat_cnf_file_show);
        noFileView.setText(ResourceIds.StringRes2.im_chat_no_cnf_file);
    }

    @Override
    public void onFileClick(final FileInfo fileInfo) {
        // Only files whose transfer succeeded are shared; files in any other state get the base
        // class's click handling.
        if (fileInfo.getState() == FileState.TRANSMIT_SUCCESS) {
            // shareFile reports whether the activity should close after sharing.
            boolean needFinish = presenter.shareFile(this, fileInfo);
            if (needFinish) {
                finish();
            }
        } else {
            super.onFileClick(fileInfo);
        }
    }

    @Override
    protected void initData() {
        presenter = new ContactFilePresenter(this, this);
    }

    @Override
    protected void loadFileList() {
        // init hands the presenter the contact type, id and conversation id before the first load
        // is requested.
        presenter.init(contactType, contactId, conversationId);
        presenter.loadFiles(false, 0L);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Skips super, so none of the base class's menu items are added; returning true still lets
        // the menu be shown.
        return true;
    }

    @Override
    protected boolean isFileAllowed(String path) {
        return ChatFileUtils.isAllowedFilePath(path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first; request code 1004 is handled here on top of
        // that.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 1004:
                    // The picked file is read under the key "selfileinfo", the same key the
                    // selection activities in this package put before they finish.
                    FileInfo fileInfo = (FileInfo) data.getSerializableExtra("selfileinfo");
                    IMComponent.onChatFileSelected(this, fileInfo.getFileName(), fileInfo.getMd5(),
                            fileInfo.getDentryId(), fileInfo.getMime());
                    break;
            }
        }
    }

    @Override
    public void onPageLoaded(ChatFilePage result) {
        // 只保留允许的文件
        List<FileInfo> fileInfos = result.getFileInfos();
        // A null or empty page list yields an empty tempList, so the page always carries a
        // non-null list after filtering.
        List<FileInfo> tempList = new ArrayList<>();
        if (fileInfos != null && fileInfos.size() > 0) {
            for (FileInfo fileInfo : fileInfos) {
                if (ChatFileUtils.isAllowedFileName(fileInfo.getFileName())) {
                    tempList.add(fileInfo);
                }
            }
        }
        fileInfos = tempList;
        // The filtered list replaces the page's list before super runs, so the base class only
        // ever sees allowed files.
        result.setFileInfos(fileInfos);

        super.onPageLoaded(result);

        // The empty view follows the filtered count: a page of 3 files with none allowed still
        // shows the no-file view.
        if (fileInfos.size() == 0) {
            noFileView.setVisibility(View.VISIBLE);
        } else {
            noFileView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOpen(final FileInfo pInfo) {
        boolean needFinish = presenter.shareFile(this, pInfo);
        if (needFinish) {
            finish();
        }
    }

    @Override
    public void onDownloadRequested(final FileInfo pInfo, final int index) {
        // Only the unstarted, failed and succeeded states act; a request in any other state is
        // ignored entirely.
        if (pInfo.getState() == FileState.TRANSMIT_UNSTART || pInfo.getState() == FileState.TRANSMIT_FAIL ||
                pInfo.getState() == FileState.TRANSMIT_SUCCESS) {
            boolean needFinish = presenter.shareFile(this, pInfo);
            // The base download handling runs after the share call and before finish(), so it
            // always runs even when the activity is about to close.
            super.onDownloadRequested(pInfo, index);

            if (needFinish) {
                finish();
            }
        }

    }

    @Override
    public void onUploadRetry(final FileInfo pInfo) {
        super.onUploadRetry(pInfo);
    }

    @Override
    public void onFileRemoved(boolean result, FileInfo fileInfo) {
        super.onFileRemoved(result, fileInfo);

        // IMComponent is told only about a successful removal of a known file.
        if (result && fileInfo != null) {
            IMComponent.onCnfFileDeleteSuccess(this, fileInfo.getDentryId(), fileInfo.getFileName());
        }
    }

    @Override
    public void onFileAdded(FileInfo fileInfo) {
        // A disallowed file is dropped silently, so it never reaches the base class.
        if (ChatFileUtils.isAllowedFileName(fileInfo.getFileName())) {
            super.onFileAdded(fileInfo);
        }
    }

    /**
     * 启动当前界面
     * @param cxt 运行环境
     * @param contactId 联系人Id
     * @param conversionId 会话Id
     */
    public static void start(Context cxt, long contactId, String conversionId) {
        Intent intent = new Intent(cxt, ChatFileListActivity_CNF.class);
        // Contact type 3 is the value the presenter receives through init in loadFileList.
        intent.putExtra("CHAT_CONTACT_TYPE", 3);
        intent.putExtra("CHAT_CONTACT_ID", contactId);
        intent.putExtra("CHAT_CONVERSATION_ID", conversionId);
        cxt.startActivity(intent);
    }
}
