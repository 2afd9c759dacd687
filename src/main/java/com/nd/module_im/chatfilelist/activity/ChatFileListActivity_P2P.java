/*
 * Lists private chat files (contact type 1) through PersonFilePresenter. The upload menu item is
 * hidden, and the upload action only switches back to the file list. start refuses to open the
 * page without a conversation id.
 */
package com.nd.module_im.chatfilelist.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.chatfilelist.presenter.PersonFilePresenter;
import com.nd.module_im.common.utils.ToastUtils;

/**
 * 消息_私聊文件
 */
public class ChatFileListActivity_P2P extends ChatFileListActivity_Base {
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
     * 启动当前界面
     * @param cxt 运行环境
     * @param contactId 联系人Id
     * @param conversionId 会话Id
     */
    public static void start(Context cxt, long contactId, String conversionId) {
        // A null or empty conversation id shows a toast, and no activity is started.
        if (TextUtils.isEmpty(conversionId)) {
            ToastUtils.showToastRes(cxt, ResourceIds.StringRes2.im_chat_conversation_init_id_fail);
        } else {
            Intent serviceInfoActivity = new Intent(cxt, ChatFileListActivity_P2P.class);
            serviceInfoActivity.putExtra("CHAT_CONTACT_TYPE", 1);
            serviceInfoActivity.putExtra("CHAT_CONTACT_ID", contactId);
            serviceInfoActivity.putExtra("CHAT_CONVERSATION_ID", conversionId);
            cxt.startActivity(serviceInfoActivity);
        }
    }
}
