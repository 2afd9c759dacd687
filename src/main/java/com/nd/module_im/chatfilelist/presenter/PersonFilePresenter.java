/*
 * Drives a one-to-one chat's file list. The conversation is looked up by the contact id as a
 * string. Only a file's owner may delete it.
 */
package com.nd.module_im.chatfilelist.presenter;

import android.content.Context;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.chatfilelist.bean.FileInfo;
import com.nd.module_im.chatfilelist.ui.FileListPresenter;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class PersonFilePresenter extends BaseFileTransferPresenter {

    public PersonFilePresenter(Context context, FileListPresenter.FileListView view) {
        super(context, view);
    }

    @Override
    public Conversation getConversation(long contactId) {
        return MessageEntity.PERSON.getConversation(contactId + "");
    }

    @Override
    protected boolean canDelete(FileInfo fileInfo) {
        if (null != fileInfo) {
            // A file owned by someone else gets a notice and false. A null fileInfo gets false
            // with no notice.
            if (fileInfo.getOwnUid() != ImGlobals.getCurrentUid()) {
                view.showErrorRes(ResourceIds.StringRes2.im_chat_cant_delte_file_belong_other);
                return false;
            }else{
                return true;
            }
        }
        return false;
    }

}
