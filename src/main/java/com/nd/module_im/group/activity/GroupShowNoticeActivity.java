/*
 * Notice screen built on GroupShowBaseActivity: it sets the title and edit hint, creates a
 * GroupNoticePresenter, and forwards loading and saving to it. Loaded notice text is shown via
 * setContent.
 */
package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.module_im.R;
import com.nd.module_im.group.contract.GroupTextEditView;
import com.nd.module_im.group.presenter.GroupNoticePresenter;

/**
 * 功能描述: 显示群公告，编辑群公告
 */
public class GroupShowNoticeActivity extends GroupShowBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle(R.string.im_chat_group_notice_title);
    }

    @Override
    protected void loadContent() {
        presenter.loadText();
    }

    @Override
    protected void submitContent(String editStr) {
        presenter.saveText(editStr);
    }

    @Override
    protected void enterEditMode() {
        super.enterEditMode();
        setHint(R.string.im_chat_group_enter_notice);
    }

    @Override
    protected GroupTextEditView createPresenter() {
        // Runs inside the base initViews, after groupId is set.
        return new GroupNoticePresenter(this, this, groupId);
    }

    @Override
    public void onTextLoaded(String noticeStr) {
        setContent(noticeStr);
    }

    /**
     * "group_role" decides whether the edit menu item appears.
     */
    public static void start(Context context, long groupId, boolean role) {
        Intent intent = new Intent(context, GroupShowNoticeActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("group_role", role);
        context.startActivity(intent);
    }
}
