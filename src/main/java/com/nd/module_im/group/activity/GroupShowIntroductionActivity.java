/*
 * Introduction screen built on GroupShowBaseActivity: it sets the title and edit hint, supplies a
 * GroupIntroductionPresenter, and delegates loading and saving to it. Loaded text reaches the base
 * through setContent.
 */
package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.module_im.R;
import com.nd.module_im.group.contract.GroupTextEditView;
import com.nd.module_im.group.presenter.GroupIntroductionPresenter;

/**
 * 功能：群介绍的展示和编辑
 */
public class GroupShowIntroductionActivity extends GroupShowBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle(R.string.im_chat_group_introduction);
    }

    @Override
    protected void submitContent(String editStr) {
        // Saving goes through the presenter. The result is reported through showToast.
        presenter.saveText(editStr);
    }

    @Override
    protected void enterEditMode() {
        super.enterEditMode();
        setHint(R.string.im_chat_group_enter_introduction);
    }

    @Override
    protected GroupTextEditView createPresenter() {
        // groupId has already been read by the base initViews before this is called.
        return new GroupIntroductionPresenter(this, this, groupId);
    }

    @Override
    protected void loadContent() {
        presenter.loadText();
    }

    @Override
    public void onTextLoaded(String introductionStr) {
        setContent(introductionStr);
    }

    /**
     * The extras are the keys the base activity reads: "groupId" and "group_role".
     */
    public static void start(Context context, long groupId, boolean role) {
        Intent intent = new Intent(context, GroupShowIntroductionActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("group_role", role);
        context.startActivity(intent);
    }
}
