/*
 * Shows the settings screen for a one-to-one chat: the contact's avatar and name, friend and
 * blacklist actions, mute and pin switches, and links to history, files, images and the
 * special-attention setting. onCreate reads the intent extras and closes at once when no
 * conversation resolves; otherwise it finds the views, attaches listeners and then fills in data,
 * in that order. Friend-list callbacks from the IM SDK only post message codes to a Handler, and
 * the Handler re-evaluates the buttons from the current lookups. The toolbar's pin switch writes
 * the conversation's top time through setConversationTop.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_P2P;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.dialog.NameEditDialog;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ImContactLookup;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.ExtendSwitchCompat;
import com.nd.module_im.contactCache.NickNameCache;
import com.nd.module_im.friend.manage.FriendAdder;
import com.nd.module_im.friend.manage.FriendDeleter;
import com.nd.module_im.im.dialog.AddBlacklistDialog;
import com.nd.module_im.im.dialog.ClearHistoryDialog;
import com.nd.module_im.im.dialog.DelBlacklistDialog;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.ErrorMessageUtils;
import com.nd.module_im.im.widget.friendDetail.SwitchCompatNoDisturb;
import com.nd.sdp.android.nickname.BusinessNickNameHelper;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.FriendEventListener;
import nd.sdp.android.im.sdk.friend.FriendListener;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.conversation.ConversationTopInfo;
import nd.sdp.android.im.sdk.im.conversation.IdentifiedConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 好友聊天配置界面
 *
 */
public class FriendDetailActivity extends BaseIMCompatActivity {

    /**
     * Message codes posted to handler by the SDK listeners and read in handleMessage.
     */
    private static final int MSG_FRIEND_CHANGE = 0;
    private static final int MSG_BLACKLIST_CHANGE = 1;
    private static final int MSG_FRIEND_NAME_UPDATE = 2;

    /**
     * Visibility flags, each overridable by a boolean intent extra in loadArguments; concern
     * defaults to hidden, the other two to shown.
     */
    private boolean showBlacklistOption = true;
    private boolean showAddFriendOption = true;
    private boolean showConcernSetting = false;//特别关心

    private TextView addDelFriendView;
    private TextView viewHistoryMsgView;
    private TextView clearChatRecordView;
    private TextView addDelBlacklistView;
    private Button addFriendButton ;
    private TextView chatFileView;
    private TextView chatImageListView;

    private TextView friendNameView;
    private ImageView friendFaceView;
    private LinearLayout friendDetailLayout;

    private ActionClickListener clickListener;
    private SwitchCompatNoDisturb noDisturbSwitch;
    private ExtendSwitchCompat topSwitch;
    private TextView concernView;
    private View concernDivider;


    private ProgressDialog progressDialog;

    /**
     * Resolved in loadArguments; never null once onCreate gets past that check, which the later
     * methods rely on.
     */
    protected Conversation conversation;
    protected String friendId;
    /**
     * Falls back to friendId when the CONVERSATION_NAME extra is missing or empty.
     */
    protected String conversationName;

    /**
     * Live name subscription from bindData; the subscriber clears it on completion or error so
     * onDestroy only unsubscribes a running one.
     */
    private Subscription loadSubscription;

    /**
     * Optional entity type from the intent; when null, avatar handling uses MessageEntity.PERSON.
     */
    private MessageEntity messageEntity = null;


    /**
     * Routes every clickable row and the add-friend button, all registered in bindListeners, to
     * its action by view id.
     */
    private class ActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_add_del_friend) {
                deleteFriend();
            } else if (id == R.id.tv_clear_chat_recorder) {
                clearChatRecords();
            } else if (v.getId() == R.id.tv_add_del_blacklist) {
                toggleBlacklist();
            } else if (id == R.id.tv_set_friend_desc) {
                modifyFriendNote();
            } else if (v.getId() == R.id.tv_view_history_msg) {
                openChatHistory();
            } else if (v.getId() == R.id.tv_chat_file) {
                openChatFiles();
            } else if (v.getId() == R.id.btn_add_friend) {
                // Passes category 0; addFriend does not use the argument.
                addFriend(0);
            }else if (v.getId() == R.id.tv_concern) {
                openConcernSetting();
            }else if (v.getId() == R.id.tv_view_chat_imglist) {
                openChatImageList();
            }

        }
    }

    /**
     * Opens the contact's home page through AvatarManger, with the same PERSON fallback that
     * bindData uses for the avatar image.
     */
    private View.OnClickListener avatarClickListener  = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

            // Records an analytics event before the navigation.
            EventAspect.triggerEvent("IM_talk_set_home", "TA\u7684\u4e3b\u9875");
            if (messageEntity!=null){
                AvatarManger.instance.clickAvatar(messageEntity,friendId,FriendDetailActivity.this);
            }else{
                AvatarManger.instance.clickAvatar(MessageEntity.PERSON,friendId,FriendDetailActivity.this);
            }


        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Removes the window background, which the inflated layout is expected to cover.
        getWindow().setBackgroundDrawable(null);

        setContentView(R.layout.im_chat_activity_chat_cfg_p2p);

        // Invalid arguments finish before any view lookup, so the view fields stay null in that
        // case.
        if (!loadArguments()) {
            finish();
        } else {
            // bindListeners runs before bindData, so the switch listener already exists when
            // bindData sets the switch's initial state.
            initViews();
            bindListeners();
            bindData();
        }
    }

    /**
     * Reads the intent extras and reports whether the screen can be shown; it returns false when
     * there are no extras or when no conversation resolves.
     */
    protected boolean loadArguments() {
        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            return false;
        }

        // friendId is read only when CONVERSATION_ID is present; without it conversation stays
        // null and the method returns false below.
        if (extras.containsKey("CONVERSATION_ID")) {
            friendId = extras.getString("FRIEND_ID");

            // A failed lookup is treated like a missing conversation and ends in finish().
            try {
                String conversationId = extras.getString("CONVERSATION_ID");
                conversation = _IMManager.instance.getConversation(conversationId);
            } catch (Exception e) {
                conversation = null;
                e.printStackTrace();
            }

        }
        if (extras.containsKey("SHOW_ADD_BLACKLIST")) {
            showBlacklistOption = extras.getBoolean("SHOW_ADD_BLACKLIST");
        }
        if (extras.containsKey("SHOW_ADD_FRIEND")) {
            showAddFriendOption = extras.getBoolean("SHOW_ADD_FRIEND");
        }
        if (extras.containsKey("MESSAGE_ENTITY")) {
            messageEntity = (MessageEntity) extras.getSerializable("MESSAGE_ENTITY");
        }
        if (extras.containsKey("SHOW_CONCERN_SETTING")) {
            showConcernSetting = extras.getBoolean("SHOW_CONCERN_SETTING");
        }


        // Checked after the optional flags are read, so the flags are set even on the failure
        // path.
        if (conversation == null) {
            return false;
        }

        conversationName = extras.getString("CONVERSATION_NAME");
        if (TextUtils.isEmpty(conversationName)) {
            conversationName = friendId;
        }

        return true;
    }

    /**
     * Releases the SDK listeners, the mute switch and the name subscription; it also runs after an
     * early finish, when the listeners were never added.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        _IMManager.instance.getMyFriends().removeFriendListener(friendListener);
        _IMManager.instance.getMyFriends().removeFriendEventListener(friendChangeListener);
        // views are not bound when the arguments were invalid
        if (noDisturbSwitch != null) {
            noDisturbSwitch.unregisterListeners();
        }

        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
    }

    /**
     * Looks up every view and applies the concern-row visibility; showConcernSetting must already
     * be loaded.
     */
    protected void initViews() {

        Toolbar mToolBar  = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolBar);
        // The up arrow is enabled and the bar title hidden, so the text comes from the toolbar's
        // own title.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mToolBar.setTitle(R.string.im_chat_config);

        addDelFriendView = (TextView) findViewById(R.id.tv_add_del_friend);
        clearChatRecordView = (TextView) findViewById(R.id.tv_clear_chat_recorder);

        viewHistoryMsgView = (TextView) findViewById(R.id.tv_view_history_msg);
        chatFileView = (TextView) findViewById(R.id.tv_chat_file);
        chatImageListView = (TextView) findViewById(R.id.tv_view_chat_imglist);
        addDelBlacklistView = (TextView) findViewById(R.id.tv_add_del_blacklist);
        friendFaceView = (ImageView) findViewById(R.id.imgFriendFace);
        friendNameView = (TextView) findViewById(R.id.tv_friend_name);
        friendDetailLayout = (LinearLayout) findViewById(R.id.chat_ll_frienddetail);

        noDisturbSwitch = (SwitchCompatNoDisturb) findViewById(R.id.scNoDisturb);
        topSwitch = (ExtendSwitchCompat) findViewById(R.id.scTop);
        addFriendButton = (Button) findViewById(R.id.btn_add_friend);
        concernView = (TextView) findViewById(R.id.tv_concern);
        concernDivider = findViewById(R.id.v_concern_divider);
        if (showConcernSetting){
            concernView.setVisibility(View.VISIBLE);
            concernDivider.setVisibility(View.VISIBLE);
        }else{
            concernView.setVisibility(View.GONE);
            concernDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the views from the current friend, blacklist and conversation state.
     */
    protected void bindData() {
        refreshFriendButtons();
        refreshBlacklistButton();

        friendDetailLayout.setOnClickListener(avatarClickListener);

        if (messageEntity !=null){
            AvatarManger.instance.displayAvatar(messageEntity,friendId,friendFaceView,true);
        }else{
            AvatarManger.instance.displayAvatar(MessageEntity.PERSON,friendId,friendFaceView,true);
        }
        // The file assistant entry shows conversationName as given and skips the nickname lookup.
        if (messageEntity == MessageEntity.FILE_ASSISTANT){
            friendNameView.setText(conversationName);
        }else{
            // merge first emits the intent name at once, then each display name observed from
            // NickNameCache for friendId, so the label shows a name before the cache answers.
            loadSubscription = Observable.merge(Observable.just(conversationName),NickNameCache.getInstance().observeDisplayName(friendId))
                    .subscribe(new Subscriber<CharSequence>() {
                        @Override
                        public void onCompleted() {
                            loadSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadSubscription = null;
                        }

                        @Override
                        public void onNext(CharSequence name) {
                            showName(name);
                        }

                        // Converts the name into a spannable sized from the label's current text
                        // size before setting it.
                        public void showName(CharSequence name) {
                            friendNameView.setText(BusinessNickNameHelper.toImageSpannable(
                                    FriendDetailActivity.this, name.toString(), 10,
                                    Math.round(friendNameView.getTextSize() * 1f)));
                        }
                    });
        }

        // 免打扰
        noDisturbSwitch.setConversation(conversation.getConversationId());
        // Top time greater than 0 means pinned; a missing extension counts as unpinned (0).
        ConversationTopInfo topInfo = conversation.getExtension(ConversationTopInfo.class);
        long stickyTime = 0L;
        if (topInfo != null) {
            stickyTime = topInfo.getTopTime();
        }

        topSwitch.setCheckedFromCode(stickyTime > 0L);

        // Runs after refreshFriendButtons, so when the feature is off it overrides that visibility
        // and hides both friend controls.
        if(ImFeatureConfig.getCloseFriend()){
            addFriendButton.setVisibility(View.GONE);
            addDelFriendView.setVisibility(View.GONE);
        }

    }

    /**
     * Attaches click handling to all action views and registers the two SDK listeners that
     * onDestroy removes.
     */
    protected void bindListeners() {
        clickListener = new ActionClickListener();
        addFriendButton.setOnClickListener(clickListener);

        addDelFriendView.setOnClickListener(clickListener);
        clearChatRecordView.setOnClickListener(clickListener);
        addDelBlacklistView.setOnClickListener(clickListener);
        viewHistoryMsgView.setOnClickListener(clickListener);
        chatFileView.setOnClickListener(clickListener);
        chatImageListView.setOnClickListener(clickListener);
        findViewById(R.id.tv_set_friend_desc).setOnClickListener(clickListener);
        concernView.setOnClickListener(clickListener);


        // Each registration here pairs with a remove call in onDestroy.
        _IMManager.instance.getMyFriends().addFriendListener(friendListener);
        _IMManager.instance.getMyFriends().addFriendEventListener(friendChangeListener);
        topSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setConversationTop(isChecked);
            }
        });
    }

    /**
     * Added or removed ids that match this contact refresh the blacklist row, not the friend
     * buttons.
     */
    FriendListener friendListener = new FriendListener() {

        @Override
        public void onRemoved(String id) {
            onFriendUriEvent(id);
        }

        @Override
        public void onAdded(String id) {
            onFriendUriEvent(id);
        }

        @Override
        public void onRefresh() {
        }
    };

    /**
     * Matching delete and add events refresh the friend buttons through the handler, which keeps
     * view updates on the thread that created the activity.
     */
    FriendEventListener friendChangeListener = new FriendEventListener() {

        @Override
        public void onFriendDeleted(String id) {
            if(!TextUtils.isEmpty(id) && id.equals(friendId)) {
                handler.sendEmptyMessage(MSG_FRIEND_CHANGE);
            }
        }

        @Override
        public void onFriendAdded(Friend friend) {
            if(friend != null && friendId.equals(friend.getUri())) {
                handler.sendEmptyMessage(MSG_FRIEND_CHANGE);
            }
        }

        @Override
        public void onFriendUpdated(Friend friend) {

            // Sends the new remark name under MSG_FRIEND_NAME_UPDATE; handleMessage has no case
            // for that code.
            if(friend != null && friendId.equals(friend.getUri())) {
                handler.sendMessage(handler.obtainMessage(MSG_FRIEND_NAME_UPDATE, friend.getRemarkName()));
            }
        }

        @Override
        public void onFriendsRefreshed() {
        }
    };

    /**
     * Shared by both FriendListener callbacks; an id that is null or belongs to another contact is
     * ignored.
     */
    private void onFriendUriEvent(String friendId) {
        if(friendId != null && friendId.equals(this.friendId)) {
            handler.sendEmptyMessage(MSG_BLACKLIST_CHANGE);
        }
    }

    /**
     * Reports whether friendId is in the friend list; a null or non-numeric id makes parseLong
     * throw, and the catch turns that into false (for example "abc" gives false).
     */
    private boolean isFriendIdValid() {
        boolean ret = false;
        try {
            ret = ImContactLookup.isFriendByUid(Long.parseLong(friendId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Asks for a new remark name and sends it through updateFriendName when the dialog closes with
     * a result.
     */
    private void modifyFriendNote() {
        EventAspect.triggerEvent("IM_talk_set_home", "\u4fee\u6539\u5907\u6ce8\u540d");
        // Checked before opening the dialog and again on dismiss, since the network can drop while
        // the user types.
        if (!Tools.isNetworkAvailable(this)) {
            CommonUtils.showToast(this, R.string.im_chat_network_unavailable);
            return;
        }

        NameEditDialog nameDialog = new NameEditDialog(this, R.style.im_chat_MyDialog);
        nameDialog.show();
        nameDialog.setDialogContent(getString(R.string.im_chat_modify_friend_note),
                getString(R.string.im_chat_input_friend_note), null);
        // Empty input is allowed, so the user can submit an empty remark.
        nameDialog.setEmptyAllowed(true);
        nameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                NameEditDialog dialog1 = (NameEditDialog) dialog;

                // A null resultName means no name was confirmed; it is reset after reading so a
                // later dismiss does not resend it.
                if (dialog1.resultName != null) {
                    String name = dialog1.resultName;
                    dialog1.resultName = null;

                    if (!Tools.isNetworkAvailable(getBaseContext())) {
                        CommonUtils.showToast(getBaseContext(), R.string.im_chat_network_unavailable);
                    } else {
                        updateFriendName(name);
                    }

                }
            }
        });
    }

    /**
     * Closes any open progress dialog along with the activity.
     */
    @Override
    public void finish() {
        super.finish();
        ChatLaunchUtils.dismissDialogSafely(progressDialog,this);
    }

    /**
     * 更新好友备注名
     */
    private void updateFriendName(final String newName) {
        // showProgressDialog receives the existing dialog and returns the one to keep in the
        // field, so later callbacks dismiss the right instance.
        progressDialog = ChatLaunchUtils.showProgressDialog(this, progressDialog,
                getString(R.string.im_chat_modify_friend_name), getString(R.string.im_chat_modifying_friend_name));

        new RequestCommand<Void>() {

            @Override
            public Void execute() throws Exception {
                Friend friend = ImContactLookup.findFriendByUri(friendId);
                if (friend != null) {
                    _IMManager.instance.getMyFriends().updateRemarkName(friend.getUri(), newName);
                }
                return null;
            }
        }.post(new CommandCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                ChatLaunchUtils.dismissDialogSafely(progressDialog,FriendDetailActivity.this);
                // execute always returns null, so every run without an exception reaches the
                // success toast.
                if (result == null) {
                    CommonUtils.showToast(FriendDetailActivity.this, R.string.im_chat_modify_friend_name_success);
                }
            }

            @Override
            public void onFail(Exception e) {
                ChatLaunchUtils.dismissDialogSafely(progressDialog,FriendDetailActivity.this);
                CommonUtils.showToast(FriendDetailActivity.this, R.string.im_chat_modify_friend_name_fail);
            }
        });
    }

    private boolean isInBlacklist() {
        return ImContactLookup.isInBlacklist(friendId);
    }

    /**
     * A null friendId is never treated as the current user.
     */
    private boolean isSelf() {
        return friendId != null ? friendId.equals(ImGlobals.getCurrentUidString()) : false;
    }

    /**
     * Friends get the delete row; other contacts get the add button, except for the current user
     * or when SHOW_ADD_FRIEND is false.
     */
    private void refreshFriendButtons() {
        if (isFriendIdValid()) {
            addFriendButton.setVisibility(View.GONE);
            addDelFriendView.setVisibility(View.VISIBLE);
        } else {
            if (!isSelf() && showAddFriendOption) {
                addFriendButton.setVisibility(View.VISIBLE);
            } else {
                addFriendButton.setVisibility(View.GONE);
            }
            addDelFriendView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the label to add or remove depending on current membership, or hides the row and both
     * its dividers for the current user or when SHOW_ADD_BLACKLIST is false.
     */
    private void refreshBlacklistButton() {
        if (!isSelf() && showBlacklistOption) {
            if (isInBlacklist()) {
                addDelBlacklistView.setText(R.string.im_chat_del_blacklist);
            } else {
                addDelBlacklistView.setText(R.string.im_chat_add_blacklist);
            }
        } else {
            findViewById(R.id.v_divider_blacklist_bottom).setVisibility(View.GONE);
            findViewById(R.id.v_divider_blacklist_top).setVisibility(View.GONE);
            addDelBlacklistView.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes the friend after the network check; only success refreshes the buttons, while
     * failure and cancel leave the screen as it is.
     */
    private void deleteFriend() {
        EventAspect.triggerEvent("IM_talk_set_home", "\u5220\u9664\u597d\u53cb");
        if (!Tools.isNetworkAvailable(this)) {
            CommonUtils.showToast(this, R.string.im_chat_network_unavailable);
            return;
        }
        FriendDeleter.deleteFriendByName(this, friendId, conversationName, new FriendDeleter.DeleteFriendListener() {

            @Override
            public void onSuccess() {
                refreshFriendButtons();
            }

            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Chooses the add or remove dialog from current blacklist membership; both dialogs receive the
     * activity's handler.
     */
    private void toggleBlacklist() {
        EventAspect.triggerEvent("IM_talk_set_home", "\u6dfb\u52a0\u5230\u9ed1\u540d\u5355");
        if (!Tools.isNetworkAvailable(this)) {
            CommonUtils.showToast(this, R.string.im_chat_network_unavailable);
            return;
        }
        if (!isInBlacklist()) {
            AddBlacklistDialog dialog = new AddBlacklistDialog(this, friendId, conversationName, handler);
            dialog.show();
        } else {
            DelBlacklistDialog dialog = new DelBlacklistDialog(this, friendId, conversationName, handler);
            dialog.show();
        }
    }

    /**
     * Created during activity construction, so it handles messages on the main thread; only the
     * friend and blacklist codes trigger a refresh.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case MSG_FRIEND_CHANGE:
                refreshFriendButtons();
                break;
            case MSG_BLACKLIST_CHANGE:
                refreshBlacklistButton();
                break;
            default:
                break;
            }
        }
    };

    /**
     * ClearHistoryDialog gets the conversation itself, which loadArguments guarantees is not null.
     */
    private void clearChatRecords() {
        EventAspect.triggerEvent("IM_talk_set_home", "\u6e05\u7a7a\u804a\u5929\u8bb0\u5f55");
        ClearHistoryDialog dialog = new ClearHistoryDialog(FriendDetailActivity.this, friendId, this.conversation);
        dialog.build().show();
    }

    /**
     * Always closes the progress dialog first, then shows nothing when the activity is finishing
     * or no error is given.
     */
    public void showError(Throwable throwable) {
        ChatLaunchUtils.dismissDialogSafely(progressDialog,this);
        if(isFinishing() || throwable == null) {
            return;
        }
        String errorMsg = ErrorMessageUtils.getErrorMessage(this, throwable);
        // An error without a message falls back to the generic add-friend failure text.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = getString(R.string.im_chat_add_friend_faild);
        }
        ToastUtils.showToast(this, errorMsg);
    }

    private void openChatImageList(){
        ChatImageListActivity.start(this,conversation.getConversationId(),0);
    }

    private void openConcernSetting(){
        EventAspect.triggerEvent("IM_talk_set_home", "\u7279\u522b\u5173\u5fc3");
        ConcernSettingActivity.start(this,friendId);

    }

    private void openChatFiles(){
        EventAspect.triggerEvent("IM_talk_set_home", "\u6765\u5f80\u6587\u4ef6\u8bb0\u5f55");
        // Only identified conversations are handled; the contact id must be numeric, because
        // Long.parseLong throws otherwise.
        if(conversation instanceof IdentifiedConversation) {
            ChatFileListActivity_P2P.start(this, Long.parseLong(conversation.getContactId()),
                    ((IdentifiedConversation) conversation).getIdentity());
        }
    }

    /**
     * Other conversation types do nothing on click.
     */
    private void openChatHistory(){
        EventAspect.triggerEvent("IM_talk_set_home", "\u804a\u5929\u8bb0\u5f55");
        if(conversation instanceof IdentifiedConversation) {
            ChatHistoryMsgActivity.startChatHistory(this,((IdentifiedConversation) conversation).getIdentity());
        }
    }

    /**
     * Checks the network and then hands the add flow to FriendAdder; only failure gives feedback,
     * through showError.
     */
    private void addFriend(long usrCategoryId) {
        EventAspect.triggerEvent("IM_talk_set_home", "\u52a0\u4e3a\u597d\u53cb");
        if (!Tools.isNetworkAvailable(this)) {
            CommonUtils.showToast(this, R.string.im_chat_network_unavailable);
            return;
        }

        FriendAdder.checkAndAddFriend(FriendDetailActivity.this, friendId, conversationName,
                new FriendAdder.AddFriendListener() {

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(Exception e) {
                        showError(e);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Home goes through onBackPressed so the back event is recorded; every item is reported as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        EventAspect.triggerEvent("IM_talk_set_home", "\u8fd4\u56de");
        super.onBackPressed();
    }

    /**
     * Ignores results other than RESULT_OK; no request code has its own case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            default:
                break;

        }
    }

    /**
     * Writes the pin state only when it changes: pinning stores the current time when the sticky
     * time is 0, and unpinning stores 0 when it is above 0. For example, turning the switch on
     * twice writes once. Without a ConversationTopInfo extension nothing is saved.
     */
    private void setConversationTop(boolean stickyOnTop) {
        if (conversation != null) {
            if (stickyOnTop) {
                if (ConversationUtils.getStickyTime(conversation) == 0) {
                    EventAspect.triggerEvent("IM_home_news", "\u7f6e\u9876");
                    ConversationTopInfo topInfo = conversation.getExtension(ConversationTopInfo.class);
                    if (topInfo != null) {
                        topInfo.setTopTime(System.currentTimeMillis());
                        conversation.saveExtension(topInfo);
                    }
                }
            } else {
                if (ConversationUtils.getStickyTime(conversation) > 0) {
                    EventAspect.triggerEvent("IM_home_news", "\u53d6\u6d88\u7f6e\u9876");
                    ConversationTopInfo topInfo = conversation.getExtension(ConversationTopInfo.class);
                    if (topInfo != null) {
                        topInfo.setTopTime(0);
                        conversation.saveExtension(topInfo);
                    }
                }
            }
        }
    }
}
