/*
 * Drives the file list of a contact whose files come from the upload manager's file helper rather
 * than a conversation. init registers a receiver for the list action, and release unregisters it.
 * A successful upload notifies the IM component and broadcasts command 100. Every receiver
 * registered this way then reloads its list from the start. Files come from stored local entries
 * when offline and from the helper's listing when online. Deletion is allowed for every file.
 */
package com.nd.module_im.chatfilelist.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.chatfilelist.UploadManager;
import com.nd.module_im.chatfilelist.bean.ChatFileDentry;
import com.nd.module_im.chatfilelist.bean.ChatFileSession;
import com.nd.module_im.chatfilelist.bean.FileInfo;
import com.nd.module_im.chatfilelist.ui.FileListPresenter;
import com.nd.module_im.chatfilelist.util.ChatFileUtils;
import com.nd.module_im.chatfilelist.util.DentryFilter;
import com.nd.smartcan.content.model.Dentry;

import java.util.List;

import nd.sdp.android.im.core.utils.NetworkUtils;
import nd.sdp.android.im.sdk.im.conversation.Conversation;

public class ContactFilePresenter extends BaseFileTransferPresenter {

    /**
     * Stays null until init, so release can tell whether there is a receiver to unregister.
     */
    private CommandReceiver receiver = null;

    public ContactFilePresenter(Context context, FileListPresenter.FileListView view) {
        super(context, view);
    }

    @Override
    public void init(int contactType, long contactId, String conversationId) {
        super.init(contactType, contactId, conversationId);
        // A receiver is registered on every init and release unregisters it, so each init must be
        // paired with one release.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CHAT_FILE_LIST_ACTION");
        receiver = new CommandReceiver();
        context.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void release() {
        super.release();
        // Guards a release that runs without a prior init.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    protected String getConversationId() {
        // Joins the two ids with an underscore. For example, "conv" and 42 give "conv_42", which
        // keeps lists of different contacts apart.
        return conversationId + "_" + contactId;
    }

    @Override
    public Conversation getConversation(long contactId) throws Exception {
        // No conversation object exists for this contact kind, so callers get null.
        return null;
    }

    @Override
    protected boolean canDelete(FileInfo fileInfo) {
        return true;
    }

    @Override
    protected boolean loadFileDentries(boolean isAppend, long timestamp, List<ChatFileDentry> out) throws Exception {
        // Cleared first so the result replaces, rather than extends, whatever the caller passed
        // in.
        out.clear();
        // Offline, only the entries saved earlier for this contact are shown. Online, the helper's
        // listing for the contact is used.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            List<ChatFileDentry> temp = UploadManager.getInstance().getFileHelper().getLocalDentries(contactType, contactId);
            out.addAll(temp);
        } else {
            List<ChatFileDentry> tempFileDentris = UploadManager.getInstance().getFileHelper().listFileDentries(contactType, contactId);
            out.addAll(tempFileDentris);
        }
        // The paging arguments are not read. The whole list is fetched on each call and false is
        // returned every time.
        return false;
    }

    @Override
    protected void onUploadSuccess(Dentry dentry) {
        // Only entries that pass DentryFilter reach the base handling. The component notice and
        // the broadcast below happen for every upload.
        if (DentryFilter.accept(dentry)) {
            super.onUploadSuccess(dentry);
        }
        IMComponent.onFileUploadSuccess(context,
                dentry.getDentryId().toString(),
                dentry.getName(),
                dentry.getINode().getMd5());
        // Every open list of this contact (the list and its file pickers) reloads the new file.
        context.sendBroadcast(new Intent("CHAT_FILE_LIST_ACTION").putExtra("KEY_COMMAND", 100));
    }

    @Override
    public boolean shareFile(Context context, FileInfo fileInfo) {
        // Stays false when fileInfo is null. Otherwise it takes the IM component's answer.
        boolean result = false;
        if (null != fileInfo) {
            ChatFileSession s = null;
            // A failed session lookup is printed and treated as no session. The share then goes
            // out with an empty session id.
            try {
                s = UploadManager.getInstance().getFileHelper().getSession(contactType, contactId, false);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            //根据fileName获取本地存储路径
            if (TextUtils.isEmpty(fileInfo.getFilePath())) {
                String localPath = ChatFileUtils.getLocalFilePath(fileInfo.getFileName());
                fileInfo.setFilePath(localPath);
            }

            // The two calls differ only in the session id: the found session's id or an empty
            // string.
            if (null != s) {
                result = IMComponent.onShareFileSelected(context,
                        fileInfo.getFilePath(),
                        fileInfo.getFileName(),
                        fileInfo.getMd5(),
                        fileInfo.getDentryId(),
                        conversationId,
                        contactId + "",
                        s.sessionId, fileInfo.getSize());
            } else {
                result = IMComponent.onShareFileSelected(context,
                        fileInfo.getFilePath(),
                        fileInfo.getFileName(),
                        fileInfo.getMd5(),
                        fileInfo.getDentryId(),
                        conversationId,
                        contactId + "",
                        "", fileInfo.getSize());
            }
        }

        return result;
    }

    private class CommandReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without the extra reads as 0, which falls to default and is ignored.
            int keyCommind = intent.getIntExtra("KEY_COMMAND", 0);
            switch (keyCommind) {
                case 100:
                    // A non-appending load with timestamp 0 reloads the list from the start.
                    loadFiles(false, 0);
                    break;
                default:

                    break;
            }
        }
    }
}
