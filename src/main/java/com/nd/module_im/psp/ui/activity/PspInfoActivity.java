/*
 * Displays the detail of one public account and lets the user follow, unfollow or act on its
 * conversation. onCreate passes the launch extras to a PspInfoPresenterImpl, which calls back
 * through the PspInfoView methods. setFollowed records the subscription, showInfo stores the
 * detail and draws the followed or unfollowed layout, and showFollowInfo fills in the follower
 * count. Taps on the rows read the stored officialAccountDetail and either open another screen or
 * ask the presenter to follow, unfollow or clear the conversation. A successful follow opens the
 * chat and closes this screen, and unfollowing a "SUB" account closes it with result code 121.
 */
package com.nd.module_im.psp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Psp;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.ExtendSwitchCompat;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.module_im.im.widget.friendDetail.SwitchCompatNoDisturb;
import com.nd.module_im.psp.ui.presenter.PspInfoPresenter;
import com.nd.module_im.psp.ui.presenter.impl.PspInfoPresenterImpl;
import com.nd.module_im.psp.ui.view.PspInfoView;
import com.nd.smartcan.content.CsManager;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * As the PspInfoView, every presenter result arrives through the overridden callbacks below, and
 * the same instance handles the clicks of all the action rows.
 */
public class PspInfoActivity extends BaseIMCompatActivity implements View.OnClickListener,PspInfoView {

    private AppCompatButton followButton;
    private SwitchCompatNoDisturb noDisturbSwitch;
    /**
     * The presenter sets this through setFollowed before showInfo. It picks the layout
     * used to render the detail, and whether the follow button follows at once or asks before
     * unfollowing.
     */
    private boolean subscribed = false;
    private TextView descriptionView;
    private TextView followNumView;
    private TextView enterPspView;
    private TextView viewHistoryView;
    private TextView noticeValueView;
    private LinearLayout noticeLayout;
    private MaterialDialog confirmDialog;
    private TextView clearRecordView;
    private LinearLayout newMsgNoticeLayout;
    private TextView nameView;
    private ExtendSwitchCompat topSwitch;
    private LinearLayout topSwitchLayout;
    private TextView fileView;
    private RoundedImageView avatarView;

    /**
     * The detail last delivered by showInfo or onFollowed. It stays null until then, which is why
     * most click handlers check it before using it.
     */
    private OfficialAccountDetail officialAccountDetail;

    /**
     * Created in onCreate and detached both in startChatFragment and in onDestroy.
     */
    private PspInfoPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_psp_info);
        // initViews must run before bindListeners, because the listeners attach to the widgets it
        // looks up.
        initViews();
        bindListeners();
        initToolbar();

        Bundle bundle = getIntent().getExtras();
        // The view callbacks touch the widgets found above, so the presenter is created only after
        // they are bound.
        presenter = new PspInfoPresenterImpl(this);

        // A missing extras bundle, or any exception while the presenter reads it, closes the
        // screen instead of leaving an empty detail on view.
        try {
            if (bundle != null) {
                presenter.loadFromBundle(bundle);
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }

    }

    private void initViews() {

        enterPspView = (TextView)findViewById(R.id.tv_enter_psp);
        viewHistoryView = (TextView)findViewById(R.id.tv_view_history_msg);
        noticeValueView = (TextView)findViewById(R.id.tv_psp_notice_value);
        noticeLayout = (LinearLayout)findViewById(R.id.ll_psp_notice);
        followButton = (AppCompatButton)findViewById(R.id.follow_btn);
        topSwitch = (ExtendSwitchCompat)findViewById(R.id.scTop);
        topSwitchLayout = (LinearLayout)findViewById(R.id.ll_switch_top);
        nameView = (TextView)findViewById(R.id.name_tv);
        // The name starts without a badge, and the show*State methods add the badge only when
        // getIs_auth() returns 1.
        nameView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        followNumView = (TextView)findViewById(R.id.num_follow_tv);
        descriptionView = (TextView)findViewById(R.id.psp_desc_value_tv);
        clearRecordView = (TextView)findViewById(R.id.tv_clear_chat_recorder);
        fileView = (TextView)findViewById(R.id.tv_psp_file);
        noDisturbSwitch = (SwitchCompatNoDisturb)findViewById(R.id.scNoDisturb);
        newMsgNoticeLayout = (LinearLayout)findViewById(R.id.rl_new_msg_notification);
        avatarView = (RoundedImageView)findViewById(R.id.riv_officialaccount_avatar);

        // Every action row starts hidden. Rows only appear once showInfo picks a state, so
        // none can be clicked before officialAccountDetail is set.
        followButton.setVisibility(View.GONE);
        enterPspView.setVisibility(View.GONE);
        clearRecordView.setVisibility(View.GONE);
        viewHistoryView.setVisibility(View.GONE);
        newMsgNoticeLayout.setVisibility(View.GONE);
        fileView.setVisibility(View.GONE);
        topSwitchLayout.setVisibility(View.GONE);
        noticeLayout.setVisibility(View.GONE);
    }

    private void initToolbar() {

        Toolbar mToolBar = (Toolbar)findViewById(R.id.toolbar);
        mToolBar.setTitle(R.string.im_psp_info_title);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // The up arrow goes through onBackPressed, so it logs the same "返回" event as the hardware
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        EventAspect.triggerEvent("IM_public_data", "返回");
        super.onBackPressed();
    }

    /**
     * 刷新公众号头像及置顶开关状态
     */

    private void refreshPspHeader(){
        // Does nothing until a detail is stored. The avatar is looked up by the account's uri at
        // the 240 size.
        if(officialAccountDetail != null) {
            AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER, "" + officialAccountDetail.getUri(), avatarView, true, CsManager.CS_FILE_SIZE.SIZE_240, null);

            // If no local conversation matches conv_id, the pin switch keeps its current state.
            Conversation conversation = _IMManager.instance.getConversation(officialAccountDetail.getConv_id());
            if(conversation != null) {
                // Any sticky time above zero counts as pinned, so a time of 0 or below leaves the
                // switch off.
                topSwitch.setCheckedFromCode(ConversationUtils.getStickyTime(conversation)<= 0? false : true);
            }
        }
    }

    private void bindListeners(){
        enterPspView.setOnClickListener(this);
        viewHistoryView.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        followButton.setOnClickListener(this);
        clearRecordView.setOnClickListener(this);
        fileView.setOnClickListener(this);

        // Despite the handler's name, the switch pins or unpins the account's conversation through
        // setNoDisturb, which calls ConversationUtils.setConversationTop.
        topSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setNoDisturb(isChecked);
            }
        });
    }

    private void setNoDisturb(boolean isChecked){
        // Silently ignored when no detail is stored yet or when the conversation for conv_id is
        // not found locally.
        if(officialAccountDetail != null) {
            Conversation conversation = _IMManager.instance.getConversation(officialAccountDetail.getConv_id());
            if(conversation == null){
                return;
            }


            ConversationUtils.setConversationTop(conversation, isChecked);
        }
    }

    /**已关注*/
    private void showFollowedState(){
        // Only showInfo calls this, and only with a non-null detail, so the type can be read here
        // before the null check further down. Types other than "SUB" and "ENT" keep the button's
        // previous text.
        if("SUB".equals(officialAccountDetail.getType())) {
            followButton.setText(R.string.im_psp_unfollow);
        } else if("ENT".equals(officialAccountDetail.getType())) {
            followButton.setText(R.string.im_psp_cancle_collection);
        }

        // Red tint for the unfollow state. showUnfollowedState switches it back to blue.
        CommonUtils.setButtonTint(followButton, this, R.color.im_chat_common_btn_red_normal, R.color.im_chat_common_btn_red_pressed);
        followButton.setVisibility(View.VISIBLE);
        followButton.setEnabled(true);

        // A followed account shows every action row that initViews hid, including the file list
        // and the pin switch.
        enterPspView.setVisibility(View.VISIBLE);
        clearRecordView.setVisibility(View.VISIBLE);
        viewHistoryView.setVisibility(View.VISIBLE);
        newMsgNoticeLayout.setVisibility(View.VISIBLE);
        fileView.setVisibility(View.VISIBLE);
        noticeLayout.setVisibility(View.VISIBLE);
        topSwitchLayout.setVisibility(View.VISIBLE);

        if(officialAccountDetail != null) {
            // Unlike the unfollowed state, description and name are written even when empty, which
            // clears any earlier text.
            descriptionView.setText(officialAccountDetail.getDescription());
            nameView.setText(officialAccountDetail.getPsp_name());

            if (!TextUtils.isEmpty(officialAccountDetail.getNotice())) {
                noticeValueView.setText(officialAccountDetail.getNotice());
                noticeValueView.setVisibility(View.VISIBLE);
            } else {
                noticeValueView.setVisibility(View.GONE);
            }

            if (officialAccountDetail.getIs_auth() == 1) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.im_psp_auth_public,0);
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }

            followButton.setVisibility(View.VISIBLE);
            // Binds the no-disturb switch to this conversation, and onDestroy unregisters its
            // listeners.
            noDisturbSwitch.setConversation(officialAccountDetail.getConv_id());

        }

        // Runs last so that the avatar and pin state come from the same detail as the fields
        // above.
        refreshPspHeader();
    }
    /**
     * 未关注
     */
    private void showUnfollowedState(){

        if(officialAccountDetail != null) {
            // An unfollowed "SUB" account hides every conversation row. An "ENT" account only
            // changes the button text and leaves row visibility as it was.
            if("SUB".equals(officialAccountDetail.getType())) {
                followButton.setText(R.string.im_psp_follow);
                clearRecordView.setVisibility(View.GONE);
                enterPspView.setVisibility(View.GONE);
                viewHistoryView.setVisibility(View.GONE);
                newMsgNoticeLayout.setVisibility(View.GONE);
                fileView.setVisibility(View.GONE);
                noticeLayout.setVisibility(View.GONE);
                topSwitchLayout.setVisibility(View.GONE);
            } else if("ENT".equals(officialAccountDetail.getType())) {
                followButton.setText(R.string.im_psp_collect);
            }

            CommonUtils.setButtonTint(followButton, this, R.color.im_chat_common_btn_blue_normal, R.color.im_chat_common_btn_blue_pressed);

            followButton.setVisibility(View.VISIBLE);
            followButton.setEnabled(true);

            // Empty description or name leave the previous text in place instead of blanking it.
            if (!TextUtils.isEmpty(officialAccountDetail.getDescription())) {
                descriptionView.setText(officialAccountDetail.getDescription());
            }

            if (!TextUtils.isEmpty(officialAccountDetail.getPsp_name())) {
                nameView.setText(officialAccountDetail.getPsp_name());
            }

            if (!TextUtils.isEmpty(officialAccountDetail.getNotice())) {
                noticeValueView.setText(officialAccountDetail.getNotice());
                noticeValueView.setVisibility(View.VISIBLE);
            } else {
                noticeValueView.setVisibility(View.GONE);
            }

            if (officialAccountDetail.getIs_auth() == 1) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.im_psp_auth_public,0);
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }
        }
        refreshPspHeader();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.follow_btn){
            if(officialAccountDetail != null) {
                // subscribed decides the action. When it is true, a confirmation dialog comes
                // before unfollowing. When it is false, following starts at once with no prompt.
                if(subscribed){
                    EventAspect.triggerEvent("IM_public_data", "取消关注");
                    String content = "";
                    String type = officialAccountDetail.getType();
                    // Any type other than "SUB" or "ENT" leaves the dialog message as the empty
                    // string set above.
                    switch (type) {
                        case "SUB":
                            content = getResources().getString(R.string.im_psp_confirm_unfollow, OfficialAccountUtils.truncateName(officialAccountDetail.getPsp_name()));
                            break;
                        case "ENT":
                            content = getResources().getString(R.string.im_psp_cancle_collection);
                            break;
                    }

                    OfficialAccountUtils.buildDialog(this, R.string.im_psp_tip, content, new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Checked again because the stored detail can be replaced between
                            // showing the dialog and the tap.
                            if (officialAccountDetail != null) {
                                EventAspect.triggerEvent("IM_public_data", "取消关注—确定");
                                // The presenter reports back through onUnfollowed and
                                // onOperationFinished.
                                presenter.unfollow(officialAccountDetail.getPsp_id(),officialAccountDetail.getConv_id(),officialAccountDetail.getType());
                            }
                            super.onPositive(dialog);
                        }


                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            EventAspect.triggerEvent("IM_public_data", "取消关注—取消");
                        }
                    },R.string.im_psp_psp_no_let_me_think, R.string.im_psp_psp_yes_i_want_to_unsubscribe).show();

                } else {
                    EventAspect.triggerEvent("IM_public_data", "关注");
                    presenter.follow(officialAccountDetail.getPsp_id(),officialAccountDetail.getType());
                }

            }


        } else if (id == R.id.tv_clear_chat_recorder) {
            if (officialAccountDetail != null) {
                EventAspect.triggerEvent("IM_public_data", "清空历史记录");

                // A confirmed clear goes through enterConversation, which passes the account's uri
                // and conv_id to the presenter's clearConversation. The dialog is kept in
                // confirmDialog.
                confirmDialog = new MaterialDialog.Builder(this)
                        .title(R.string.im_psp_tip)
                        .content(R.string.im_psp_are_you_sure_to_clear_msg_record)
                        .negativeText(R.string.im_chat_cancel)
                        .positiveText(R.string.im_chat_ok)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                EventAspect.triggerEvent("IM_public_data", "确定");
                                enterConversation(PspInfoActivity.this, "" + officialAccountDetail.getUri(), officialAccountDetail.getConv_id());
                                super.onPositive(dialog);
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                EventAspect.triggerEvent("IM_public_data", "取消");
                            }
                        }).build();
                confirmDialog.show();
            }
        } else if (id == R.id.tv_enter_psp) {
            if (officialAccountDetail != null) {
                EventAspect.triggerEvent("IM_public_data", "进入公众号");

                // Opening the chat also detaches the presenter and finishes this screen.
                startChatFragment(this, "" + officialAccountDetail.getUri(), officialAccountDetail.getConv_id(), officialAccountDetail.getPsp_name());
            }
        } else if (id == R.id.tv_view_history_msg) {
            openHistoryMsg();
        } else if (id == R.id.tv_psp_file) {
            openFileList();
        }else if (id == R.id.ll_psp_notice) {
            openNotice();
        }

    }

    private void openNotice(){
        if(officialAccountDetail != null) {
            // The notice opens in PspPropertyDetailActivity, titled with the notice label. An
            // empty notice opens it with no content.
            PspPropertyDetailActivity.start(this, getString(R.string.im_psp_notice), officialAccountDetail.getNotice());
        }
    }

    private void openFileList() {
        // This has no null check. It is reachable only through fileView, which becomes visible
        // only in showFollowedState, after a detail has been stored.
        ChatFileListActivity_Psp.start(this, officialAccountDetail.getPsp_id(), officialAccountDetail.getConv_id());
    }

    private void enterConversation(Context context, String mPspId, String mConvId){
        if(presenter != null) {
            // Only asks the presenter to clear the conversation's messages. No screen is opened
            // here.
            presenter.clearConversation(context, mPspId, mConvId);
        }
    }

    private void openHistoryMsg() {
        if (officialAccountDetail != null) {
            EventAspect.triggerEvent("IM_public_data", "查看历史记录");
            ChatHistoryMsgActivity.startChatHistory(this, officialAccountDetail.getConv_id());
        }
    }


    public void startChatFragment(Context context, String uri, String convID, String pspName) {

        // When the helper returns no intent, nothing is launched and this screen stays open with
        // its presenter attached.
        Intent intent = ChatLaunchUtils.createChatIntent(context, "" + uri, convID, pspName, ChatFragment_Psp.class);
        if (intent != null) {
            // NEW_TASK with CLEAR_TOP means that, if the chat activity is already in the task, the
            // activities above it are closed, instead of another copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            // Detached before finishing, so that after the chat opens this screen no longer takes
            // presenter callbacks. onDestroy detaches again.
            presenter.detach();
            finish();
        }
    }


    @Override
    public void showInfo(OfficialAccountDetail t) {
        // A null detail is ignored and the screen stays as it was.
        if(t != null) {

            this.officialAccountDetail = t;

            if(subscribed){
                showFollowedState();
            } else {
                showUnfollowedState();
            }
            // The count is blanked first. Only "SUB" types, in any letter case, request follow
            // info, which arrives later in showFollowInfo. For example, type "sub" loads the
            // count, but because the show*State methods compare case-sensitively it picks neither
            // button text.
            followNumView.setText("");
            if("SUB".equalsIgnoreCase(officialAccountDetail.getType())) {
                presenter.loadFollowInfo(officialAccountDetail);
            }

        }
    }

    @Override
    public void onFollowed(OfficialAccountDetail t) {
        // A follow marks the account as subscribed. With a non-null detail the chat opens and this
        // activity finishes. With null it stays on the current layout.
        subscribed = true;
        this.officialAccountDetail = t;

        if(officialAccountDetail != null) {
            startChatFragment(this, "" + officialAccountDetail.getUri(),officialAccountDetail.getConv_id(),officialAccountDetail.getPsp_name());
        }
    }

    @Override
    public void onUnfollowed(OfficialAccountDetail t) {
        subscribed = false;

        // Only "SUB" accounts, in any case, close with result code 121. Other types stay open with
        // subscribed false, so the next button tap follows again without a dialog.
        if("SUB".equalsIgnoreCase(officialAccountDetail.getType())){
            setResult(121);
            finish();
        }


    }

    @Override
    public void onOperationFinished() {
        // Re-enables the follow button whether the presenter's request succeeded or failed.
        followButton.setEnabled(true);
    }

    @Override
    public void setFollowed(boolean isSubscribed) {
        this.subscribed = isSubscribed;
    }

    @Override
    public void onNoPspInfo() {
        // Closing is the only response when the presenter cannot produce a detail. onPspNotExist
        // shows a toast first and then comes here.
        finish();
    }

    @Override
    public void onPspNotExist() {
        ToastUtils.showToastRes(this, R.string.im_psp_not_exist_in_db);
        onNoPspInfo();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showFollowInfo(OfficialAccountFollowInfo result) {
        // A null or invalid result blanks the count instead of leaving an older number.
        if(result != null && result.isValid()) {
            followNumView.setText(getString(R.string.im_psp_follow_num, result.getFollowNum()));
        } else {
            followNumView.setText("");
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Detached here as well, for screens closed by back, by onNoPspInfo or by onUnfollowed
        // rather than through startChatFragment.
        if(presenter != null) {
            presenter.detach();
        }
        noDisturbSwitch.unregisterListeners();
    }
}
