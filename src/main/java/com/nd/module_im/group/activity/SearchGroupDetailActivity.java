/*
 * Shows one group found by search, with a single button whose action depends on whether the user
 * is already a member and on the group's join policy. onCreate reads a group id, an optional
 * detail map and a membership flag from the intent extras. With no usable id it finishes at once.
 * Otherwise it builds the views and a GroupJoinPresenterImpl that gets this activity as its
 * GroupJoinView.GroupJoinCallback, then either hands it the map it already has or asks it to fetch
 * the group. The callback methods write the name, avatar, member count, introduction and button
 * state into the views. They also turn join and apply outcomes into toasts and, on acceptance,
 * into opening the chat.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.contract.GroupJoinView;
import com.nd.module_im.group.presenter.GroupJoinPresenterImpl;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.module_im.im.util.ErrorMessageUtils;
import com.nd.smartcan.content.CsManager;

import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResult;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 群组详情
 */
public class SearchGroupDetailActivity extends BaseIMCompatActivity implements GroupJoinView.GroupJoinCallback {

    /**
     * The join button's state and target depend on whether this is already the user's group and on
     * the group's join policy, both handled in showJoinButton.
     */
    private final static String TAG = SearchGroupDetailActivity.class.getSimpleName();

    private Toolbar toolbar;
    private RoundedImageView avatarView;
    private TextView nameView;
    private TextView memberCountView;
    private TextView introView;
    private AppCompatButton joinButton;
    /**
     * Created in onCreate only when a non-zero gid arrived, so it stays null on the early-finish
     * path; onDestroy releases it and sets it back to null.
     */
    private GroupJoinView presenter;

    // 是否已经是自己的群
    private boolean isMyGroup = false;
    /**
     * When the KEY_DETAIL extra supplies this map, the screen is filled from it and no fetch is
     * made.
     */
    private Map<String, Object> detailMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Stays 0 when there are no extras or no KEY_GID, which sends onCreate down the finish
        // branch below.
        long gid = 0;
        // 获取参数
        Bundle pBundle = getIntent().getExtras();
        if (pBundle != null) {

            if (pBundle.containsKey("KEY_GID")) {
                gid = pBundle.getLong("KEY_GID");
            }

            if (pBundle.containsKey("KEY_DETAIL")) {
                detailMap = (Map<String, Object>) pBundle.getSerializable("KEY_DETAIL");
            }

            if (pBundle.containsKey("KEY_IS_MY_GROUP")) {
                isMyGroup = pBundle.getBoolean("KEY_IS_MY_GROUP");
            }
        }


        // The finish branch never calls setContentView or creates the presenter, so the view
        // fields and presenter stay null; onDestroy's null check covers this case.
        if (gid==0) {
            finish();
        } else {
            setContentView(ResourceIds.LayoutRes2.im_chat_activity_search_group_detail);

            // initViews must run after setContentView because findViewById needs the inflated
            // layout, and initToolbar must follow initViews because it uses the toolbar field that
            // initViews assigns.
            initViews();
            initToolbar();
            initListeners();


            // Built only after the views exist, since the callback methods write straight into
            // them.
            presenter = new GroupJoinPresenterImpl(this);
            if (detailMap != null) {
                // First holds the membership flag and second the detail map, the pair the
                // presenter receives instead of fetching.
                Pair<Boolean, Map<String, Object>> pair = new Pair<Boolean, Map<String, Object>>(isMyGroup, detailMap);
                presenter.showJoinState(pair);
            } else {
                presenter.fetchGroup(gid);
            }
        }

    }

    protected void initViews() {
        toolbar = (Toolbar) findViewById(ResourceIds.IdRes2.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        avatarView = (RoundedImageView) findViewById(ResourceIds.IdRes2.riv_search_group_avatar);
        nameView = (TextView) findViewById(ResourceIds.IdRes2.tv_search_group_name);
        memberCountView = (TextView) findViewById(ResourceIds.IdRes2.tv_search_group_member_count);
        introView = (TextView) findViewById(ResourceIds.IdRes2.tv_chat_search_group_intro);
        joinButton = (AppCompatButton) findViewById(ResourceIds.IdRes2.btn_search_group_detail_join);

    }

    protected void initToolbar() {
        toolbar.setTitle(ResourceIds.StringRes2.im_chat_group_detail_info);
    }

    protected void initListeners() {


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;

        // Only the toolbar's up arrow is handled; any other item returns false and is left to
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                ret = true;
                break;
        }

        return ret;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.release();
            presenter = null;
        }

    }

    @Override
    public void onError(Throwable throwable) {
        // Closing after the toast means a group that fails to load never leaves an empty detail
        // screen open.
        String msg = ErrorMessageUtils.getErrorMessage(this,throwable);
        ToastUtils.showToast(this, msg);
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setGroupName(String name) {
        nameView.setText(name);
    }

    @Override
    public void showJoinButton(final int gid, boolean isMyGroup, int grantType) {
        // With isMyGroup true the policy is ignored. Otherwise only AUTOMATIC_GRANT,
        // AUTOMATIC_REJECT and MANUAL_GRANT change the button, and any other policy leaves its
        // text, listener and enabled state as they were. The int gid is widened to long where
        // openChat and showApplyDialog take it.
        GroupJoinRequestPolicy grantEnum = GroupJoinRequestPolicy.forValue(grantType);

        if (isMyGroup) {
            joinButton.setText(ResourceIds.StringRes2.im_chat_search_group_detail_activity_start_chat);

            joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the group chat and then closes this screen, so back returns past the
                    // detail page.
                    openChat(gid);
                    finish();
                }
            });

            setJoinEnabled(true);
            joinButton.setTextColor(getResources().getColor(ResourceIds.ColorResources.im_chat_search_group_detail_join_allow));
        } else {
            if (grantEnum == GroupJoinRequestPolicy.AUTOMATIC_GRANT) {
                joinButton.setText(ResourceIds.StringRes2.im_chat_search_group_detail_activity_join_chat);
                joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Automatic grant joins directly with no reason dialog.
                        joinGroup(gid);
                    }
                });

                setJoinEnabled(true);
                joinButton.setTextColor(getResources().getColor(ResourceIds.ColorResources.im_chat_search_group_detail_join_allow));
            } else if (grantEnum == GroupJoinRequestPolicy.AUTOMATIC_REJECT) {
                joinButton.setText(ResourceIds.StringRes2.im_chat_search_group_detail_activity_not_allow_join);

                // No listener is set here; the button is disabled, so a disabled view receives no
                // clicks.
                setJoinEnabled(false);
                joinButton.setTextColor(getResources().getColor(ResourceIds.ColorResources.im_chat_search_group_detail_join_disallow));
            } else if (grantEnum == GroupJoinRequestPolicy.MANUAL_GRANT) {
                joinButton.setText(ResourceIds.StringRes2.im_chat_search_group_detail_activity_apply_join);
                joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Manual grant first asks for a reason, and the request is sent from the
                        // dialog's callback.
                        showApplyDialog(gid);
                    }
                });

                setJoinEnabled(true);
                joinButton.setTextColor(getResources().getColor(ResourceIds.ColorResources.im_chat_search_group_detail_join_allow));
            }
        }
    }

    private void setJoinEnabled(boolean enable) {
        joinButton.setEnabled(enable);
    }

    @Override
    public void setIntroduction(String desc) {
        introView.setText(desc);
    }

    @Override
    public void setMemberCount(int count) {
        // The member count is passed as a format argument to the string resource.
        memberCountView.setText(getString(ResourceIds.StringRes2.im_chat_member_count, count));
    }

    /**
     * The group avatar is looked up with gid converted to a decimal string as its id, at size
     * 240.
     */
    @Override
    public void showAvatar(int gid) {
        // 显示头像
        AvatarManger.instance.displayAvatar(MessageEntity.GROUP, gid + "", avatarView, true, CsManager.CS_FILE_SIZE.SIZE_240, null);
    }

    @Override
    public void onJoinResult(GroupJoinResult joinResult) {

        switch (joinResult) {
            case GroupJoinAccepted:
                showToast(getString(ResourceIds.StringRes2.im_chat_join_success));
                break;
            case GroupJoinPendingApprove:
                showToast(getString(ResourceIds.StringRes2.im_chat_need_group_owner_grant));
                break;
            case GroupJoinRejected:
                showToast(getString(ResourceIds.StringRes2.im_chat_application_was_rejected));
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestJoinError(Throwable throwable) {
        // The error text is built from the throwable together with the apply-failed string
        // resource.
        String msg = ErrorMessageUtil.getErrorMessage(throwable, ResourceIds.StringRes2.im_chat_apply_join_group_failed);
        showToast(msg);
        // hideLoading has no body, so the screen stays open after the toast.
        hideLoading();
    }

    @Override
    public void onJoinFinished(long gid, GroupJoinResult joinResult) {

        // Only an accepted join opens the chat and closes this screen; pending approval and
        // rejection just toast and leave the screen open.
        switch (joinResult) {
            case GroupJoinAccepted:
                showToast(getString(ResourceIds.StringRes2.im_chat_join_success));
                openChat(gid);
                closeScreen();
                break;
            case GroupJoinPendingApprove:
                showToast(getString(ResourceIds.StringRes2.im_chat_need_group_owner_grant));
                break;
            case GroupJoinRejected:
                showToast(getString(ResourceIds.StringRes2.im_chat_application_was_rejected));
                break;
            default:
                break;
        }
    }

    @Override
    public void onJoinError(Throwable throwable) {
        // Same handling as onRequestJoinError, built with the same apply-failed resource.
        String msg = ErrorMessageUtil.getErrorMessage(throwable, ResourceIds.StringRes2.im_chat_apply_join_group_failed);
        showToast(msg);
        hideLoading();
    }

    private void showToast(String msg) {
        // Empty or null messages are skipped, so a blank toast is never shown.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(this, msg);
        }
    }


    /**
     * Used only by the automatic-grant button and sends no reason text.
     */
    private void joinGroup(int gid) {
        presenter.joinGroup(gid);
    }

    /**
     * 获取申请理由的对话框
     *
     * @param gid 群gid
     */
    public void showApplyDialog(final long gid) {
        // The third input argument true lets the dialog accept an empty reason, and inputMaxLength
        // caps it at 255 characters. Cancel sends nothing, while OK passes the typed text,
        // possibly empty, to requestJoin.
        new MaterialDialog.Builder(this)
                .title(ResourceIds.StringRes2.im_chat_apply_reason)
                .input(getString(ResourceIds.StringRes2.im_chat_please_type_request_reason),
                        "", true, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                presenter.requestJoin(gid, input.toString());
                            }
                        })
                .inputMaxLength(255)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .show();
    }

    /**
     * 启动聊天界面。
     */
    public void openChat(long gid) {
        // The chat is started with the numeric gid converted to its decimal string, e.g. 1024
        // becomes "1024".
        ChatLaunchUtils.startChat(this, String.valueOf(gid), "", "", true);
    }

    public void closeScreen() {
        finish();
    }
}
