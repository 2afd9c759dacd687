/*
 * Drives the file list of an official account conversation, found by the account id as a string.
 * No file can be deleted from this list. init adds an account listener and release removes it.
 * While the listener is added, removal of this same account closes the screen.
 */
package com.nd.module_im.chatfilelist.presenter;

import android.content.Context;

import com.nd.module_im.chatfilelist.bean.FileInfo;
import com.nd.module_im.chatfilelist.ui.FileListPresenter;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.listener.OfficialAccountListener;
import nd.sdp.android.im.contact.psp.listener.OfficialAccountManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class PublicAccountFilePresenter extends BaseFileTransferPresenter {

    public PublicAccountFilePresenter(Context context, FileListPresenter.FileListView view) {
        super(context, view);
    }

    @Override
    public Conversation getConversation(long contactId) {
        return MessageEntity.PUBLIC_NUMBER.getConversation(contactId + "");
    }

    @Override
    protected boolean canDelete(FileInfo fileInfo) {
        // Returns false for every file, including null, and shows no notice, unlike the person and
        // group presenters.
        return false;
    }

    /**
     * Only account removal is acted on. Additions, changes, subscriptions and deletions by id do
     * nothing.
     */
    private OfficialAccountListener accountListener = new OfficialAccountListener() {
        @Override
        public void onAccountAdded(OfficialAccountDetail officialAccountDetail) {

        }

        @Override
        public void onAccountRemoved(OfficialAccountDetail officialAccountDetail) {
            // The removed account's id is compared with contactId, so removal of other accounts
            // leaves the screen open.
            if (officialAccountDetail.getPsp_id() == contactId) {
                view.close();
            }
        }

        @Override
        public void onAccountChanged(OfficialAccountDetail officialAccountDetail) {

        }

        @Override
        public void onAccountSubscribed(OfficialAccountDetail officialAccountDetail) {

        }

        @Override
        public void onAccountUnsubscribed(OfficialAccountDetail officialAccountDetail) {

        }

        @Override
        public void onAccountDeleted(long pspId) {

        }
    };

    @Override
    public void init(int contactType, long contactId, String conversationId) {
        super.init(contactType, contactId, conversationId);
        // The listener added in init is removed only in release, so an initialized presenter must
        // be released to free it.
        OfficialAccountManager.getInstance().addListener(accountListener);
    }

    @Override
    public void release() {
        super.release();
        OfficialAccountManager.getInstance().removeListener(accountListener);
    }
}
