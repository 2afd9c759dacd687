/*
 * Shows and edits the settings of one group chat. The group id comes from the launching intent. A
 * presenter typed as GroupInfoView is built with that id and loads the group, then calls back into
 * the SettingsView methods here to fill the views, show or hide rows, and set the switch states.
 * User actions go the other way: switches, dialogs and row clicks become presenter calls. Row
 * clicks go through the single onClick dispatcher. Results from the transfer-owner picker and the
 * avatar crop screen come back through onActivityResult. Owner names are resolved asynchronously
 * through the contact cache, and that subscription is held in a field.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.android.sdp.im.common.lib.imagechooser.SquareImageView;
import com.nd.module_im.ImGlobals;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.chatfilelist.activity.ChatFileListActivity_Group;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.ExtendSwitchCompat;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.group.contract.GroupInfoView;
import com.nd.module_im.group.presenter.GroupDetailPresenter;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.im.activity.ChatImageListActivity;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitePolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;
import rx.Subscription;

/**
 * Serves three roles at once: the refresh listener for the swipe layout, the click listener for
 * every settings row, and the view the presenter drives.
 */
public class GroupDetailActivity extends BaseIMCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View
		.OnClickListener, GroupInfoView.SettingsView {

	private SquareImageView viewMembersButton;
	private TextView        addMemberView;
	private TextView        gidView;
	private TextView        groupNameView;
	private ExtendSwitchCompat noDisturbSwitch;
	private TextView        startChatView;
	private TextView        historyMsgView;
	private TextView        clearHistoryView;
	private TextView        joinPolicyView;
	private LinearLayout    joinPolicyLayout;
	private LinearLayout    invitePolicyLayout;
	private ExtendSwitchCompat invitePolicySwitch;
	private View invitePolicyDivider;
	private TextView                 ownerView;
	private ImageView                avatarView;
	private LinearLayout             avatarLayout;
	private LinearLayout             groupNameLayout;
	private ProgressBar              progressBar;
	private LinearLayout             contentLayout;
	/**
	 * Read from the "group_id" intent extra, which defaults to 0. It is also turned into a string
	 * to look up the group conversation and the group avatar.
	 */
	private long                     groupId;
	private SwipeRefreshLayout       refreshLayout;
	private TextView                 memberCountView;
	private Toolbar                  toolbar;
	/**
	 * Assigned only in initPresenter, and only when the intent carries a non-zero id. onDestroy
	 * checks it for null for that reason.
	 */
	private GroupInfoView            presenter;
	private LinearLayout             membersLayout;
	private TextView                 transferView;
	private View                     transferDivider;
	private LinearLayout             qrCodeLayout;
	private TextView                 noticeValueView;
	private TextView                 introValueView;
	private ExtendSwitchCompat       topSwitch;
	private Button                   quitButton;
	private View                     addMemberDivider;
	private TextView                 chatImageView;
	/**
	 * Replaced by each showProgressDialog call, so dismissProgressDialog can only close the most
	 * recently shown dialog.
	 */
	private MaterialDialog           progressDialog;
	/**
	 * Holds the one owner-name lookup that may still be running. It is set back to null when that
	 * lookup completes or fails.
	 */
	private Subscription             ownerSubscription;
	private View                     joinPolicyDivider;
	private TextView                 shareView;

	/**
	 * Set only by setGroupTag. setCurrentMember reads it to decide whether the quit button is
	 * shown.
	 */
	private boolean isDepartmentGroup = false;

	/**
	 * Starts the screen for a result with request code 0. Because of this, getCallingActivity is
	 * non-null inside onStartChat.
	 */
	public static void start(Activity context, long groupId) {
		Intent intent = new Intent(context, GroupDetailActivity.class);
		intent.putExtra("group_id", groupId);
		context.startActivityForResult(intent, 0);
	}

	/**
	 * Opens the screen only if the group is in the local group list. Otherwise it logs the id and
	 * shows a "not found" toast. A plain startActivity leaves getCallingActivity null, so
	 * onStartChat will always launch a chat.
	 */
	public static void startIfExists(Context context, long groupId) {
		Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
		if (group != null) {
			Intent intent = new Intent(context, GroupDetailActivity.class);
			intent.putExtra("group_id", groupId);
			context.startActivity(intent);
		} else {
			Logger.d("chatLog", "group is disappeared:" + groupId);
			ToastUtils.showToastRes(context, R.string.im_chat_not_found_group_detail);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears the window background so that only the layout's own background is drawn.
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.im_chat_activity_group_detail);
		// init views
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The order matters. Listeners dereference the views bound here. groupId must be read
		// before the presenter starts, because its callbacks, such as setGroupTag, use groupId.
		bindViews();
		readGroupId();
		bindListeners();
		initPresenter();
	}

	private void initPresenter() {
		// Reads the same extra as readGroupId. A value of 0 means it is absent, so the screen
		// finishes and logs the error without creating a presenter.
		long touchedId = getIntent().getLongExtra("group_id", 0);
		if (touchedId == 0) {
			finish();
			Logger.e(GroupDetailActivity.class.getSimpleName(), "Wrong Group ID");
		} else {
			presenter = new GroupDetailPresenter(this, touchedId);
			presenter.loadGroupInfo();
		}
	}

	private void bindListeners() {
		// Pull-to-refresh ends in onRefresh, which reloads the group info.
		refreshLayout.setOnRefreshListener(this);
		// Checked maps to ALL_MEMBER and unchecked to ONLY_MANAGER. setOnlyManagerInvites stores the
		// inverse of its argument to match.
		invitePolicySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				presenter.setInvitePolicy(invitePolicySwitch.isChecked() ? GroupInvitePolicy.ALL_MEMBER : GroupInvitePolicy.ONLY_MANAGER);
			}
		});
		// Passes the user's toggle straight through as the conversation top flag.
		topSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				presenter.setConversationTop(isChecked);
			}
		});
		noDisturbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				presenter.setNoDisturb(noDisturbSwitch.isChecked());
			}
		});
		// Sets where the refresh spinner is placed: scaling on, start offset 0, end offset taken
		// from a dimension resource.
		refreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize
				(R.dimen.chat_srlayout_offset));
		// Every one of these rows goes to onClick, which dispatches by view id. Both the member
		// container and the view-members icon lead to onMembers.
		findViewById(R.id.llMemberContainer).setOnClickListener(this);
		findViewById(R.id.ivViewMembers).setOnClickListener(this);
		findViewById(R.id.tvAddMember).setOnClickListener(this);
		findViewById(R.id.tvTransferGroup).setOnClickListener(this);
		findViewById(R.id.llGroupIntro).setOnClickListener(this);
		findViewById(R.id.llGroupNotice).setOnClickListener(this);
		findViewById(R.id.llGroupName).setOnClickListener(this);
		findViewById(R.id.tvGroupShare).setOnClickListener(this);
		findViewById(R.id.llQrCode).setOnClickListener(this);
		findViewById(R.id.tvStartChat).setOnClickListener(this);
		findViewById(R.id.tvHistoryMsg).setOnClickListener(this);
		findViewById(R.id.tvClearHistoryMsg).setOnClickListener(this);
		findViewById(R.id.llJoinPolicy).setOnClickListener(this);
		// chatImageView is registered through its field rather than a lookup. onClick sends it to
		// openChatImages.
		chatImageView.setOnClickListener(this);
	}

	private void readGroupId() {
		groupId = getIntent().getLongExtra("group_id", 0);
	}

	private void bindViews() {
		progressBar = (ProgressBar) findViewById(R.id.pbGroupMember);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srLayout);
		contentLayout = (LinearLayout) findViewById(R.id.llContent);
		memberCountView = (TextView) findViewById(R.id.tvMemberCount);
		membersLayout = (LinearLayout) findViewById(R.id.llMembers);
		viewMembersButton = (SquareImageView) findViewById(R.id.ivViewMembers);
		addMemberDivider = findViewById(R.id.vDividerAddMember);
		addMemberView = (TextView) findViewById(R.id.tvAddMember);
		transferDivider = findViewById(R.id.vDividerTransfer);
		transferView = (TextView) findViewById(R.id.tvTransferGroup);
		gidView = (TextView) findViewById(R.id.tvGid);
		noticeValueView = (TextView) findViewById(R.id.tvGroupNoticeValue);
		groupNameView = (TextView) findViewById(R.id.tvGroupName);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		shareView = (TextView) findViewById(R.id.tvGroupShare);
		qrCodeLayout = (LinearLayout) findViewById(R.id.llQrCode);
		// The QR row and its vQrCode divider share one visibility. Both are GONE when the feature
		// config reports no QR code component, so a divider is never left on its own.
		int qrCodeVisible = ImFeatureConfig.hasQrCodeComponent() ? View.VISIBLE : View.GONE;
		qrCodeLayout.setVisibility(qrCodeVisible);
		findViewById(R.id.vQrCode).setVisibility(qrCodeVisible);
		noDisturbSwitch = (ExtendSwitchCompat) findViewById(R.id.scNoDisturb);
		startChatView = (TextView) findViewById(R.id.tvStartChat);
		historyMsgView = (TextView) findViewById(R.id.tvHistoryMsg);
		chatImageView = (TextView) findViewById(R.id.tvChatImage);
		clearHistoryView = (TextView) findViewById(R.id.tvClearHistoryMsg);
		ownerView = (TextView) findViewById(R.id.tvOwner);
		introValueView = (TextView) findViewById(R.id.tvGroupIntroValue);
		joinPolicyDivider = findViewById(R.id.vDividerJoinPolicy);
		joinPolicyLayout = (LinearLayout) findViewById(R.id.llJoinPolicy);
		joinPolicyView = (TextView) findViewById(R.id.tvJoinPolicy);
		invitePolicyDivider = findViewById(R.id.vDividerInvitePolicy);
		invitePolicyLayout = (LinearLayout) findViewById(R.id.ll_invite_policy);
		invitePolicySwitch = (ExtendSwitchCompat) findViewById(R.id.scInvitePolicy);
		topSwitch = (ExtendSwitchCompat) findViewById(R.id.sc_up);
		quitButton = (Button) findViewById(R.id.btn_quit);
		avatarLayout = (LinearLayout) findViewById(R.id.llAvatar);
		groupNameLayout = (LinearLayout) findViewById(R.id.llGroupName);
		refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color
				.chat_refresh_layout_scheme_color));
	}

	@Override
	public void setGroupTag(int tag) {
		// The argument is compared with the DEPARTMENT tag value. A match disables name editing
		// and sets isDepartmentGroup, which is never reset. setCurrentMember only sees the flag if
		// this runs first.
		if (tag == GroupTag.DEPARTMENT.getValue()) {
			setNameEditable(false);
			isDepartmentGroup = true;
		}
		// Runs for every tag, not only department groups. It asks for the member record of the
		// current user, converting the uid to a string, in the group from the intent.
		presenter.loadCurrentMember(groupId, String.valueOf(ImGlobals.getCurrentUid()));
	}

	@Override
	public void setCurrentMember(GroupMember member) {
		// The quit button is hidden only for a department group whose member add type is neither 1
		// nor 2. Short-circuiting means member is not read for non-department groups.
		if ((!isDepartmentGroup) || (member.getAddType() == 2) || (member.getAddType() == 1)) {
			quitButton.setVisibility(View.VISIBLE);
		} else {
			quitButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void setMemberCount(int count) {
		// Formats the count into a string resource. For example, a count of 12 fills that
		// resource's placeholder with 12.
		memberCountView.setText(getString(R.string.im_chat_member_count, count));
	}

	@Override
	public void openAddMembers(List<String> uids) {
		// Casts the list to ArrayList, so the presenter must pass an ArrayList or this call throws
		// ClassCastException. The AddMemberAction carries groupId so the picker knows which group
		// to add to.
		SelectMemberActivity.start(this, (ArrayList<String>) uids, new SelectMemberActivity.AddMemberAction
				(
						groupId));
	}

	@Override
	public void showRefreshing() {
		refreshLayout.setRefreshing(true);
	}

	@Override
	public void showContent() {
		contentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTransferVisibility(int visibility) {
		// The divider and the row always change together, so showing or hiding one never leaves
		// the other stray.
		transferDivider.setVisibility(visibility);
		transferView.setVisibility(visibility);
	}

	@Override
	public void setAddMemberVisibility(int visibility) {
		addMemberDivider.setVisibility(visibility);
		addMemberView.setVisibility(visibility);
	}

	@Override
	public void setJoinPolicyEditable(boolean editable) {
		// A disabled clickable row still receives touches but does not perform its click, so
		// onEditJoinPolicy is never reached while editing is off.
		joinPolicyLayout.setEnabled(editable);
	}

	@Override
	public void setInvitePolicyVisibility(int visibility) {
		invitePolicyLayout.setVisibility(visibility);
		invitePolicyDivider.setVisibility(visibility);
	}

	@Override
	public void hideRefreshing() {
		refreshLayout.setRefreshing(false);
	}

	@Override
	public Context getViewContext() {
		return this;
	}

	@Override
	public void setNameText(String groupName) {
		groupNameView.setText(groupName);
	}

	@Override
	public void showAvatar(String gid) {
		// Displays the avatar from the gid string given by the presenter. onResume shows the same
		// avatar again, built from groupId.
		AvatarManger.instance.displayAvatar(MessageEntity.GROUP, gid, avatarView, true);
	}

	@Override
	public void setGidText(String gid) {
		gidView.setText(gid);
	}

	@Override
	public void showOwner(final String owner) {
		// Cancels any earlier lookup first, so a slow earlier result cannot overwrite the owner
		// text of a newer call.
		if (ownerSubscription != null) {
			ownerSubscription.unsubscribe();
		}
		ownerSubscription = ContactCacheManager.getInstance().getNameValue(ContactCacheType.USER, owner)
				.subscribe(new Subscriber<CharSequence>() {
					@Override
					public void onCompleted() {
						ownerSubscription = null;
					}

					@Override
					public void onError(Throwable e) {
						ownerSubscription = null;
					}

					@Override
					public void onNext(CharSequence s) {
						// Falls back to the raw owner id when the cached name is null or empty.
						// For example, owner "1001" with no known name shows "1001".
						String userName = owner;
						if (!TextUtils.isEmpty(s)) {
							userName = s.toString();
						}
						ownerView.setText(userName);
					}
				});
	}

	@Override
	public void setJoinPolicyText(String message) {
		joinPolicyView.setText(message);
	}

	@Override
	public void setOnlyManagerInvites(Boolean onlyManager) {
		// The switch shows the inverse of onlyManager. The event label is chosen from the resulting
		// switch state.
		invitePolicySwitch.setCheckedFromCode(!onlyManager);
		// The event label is chosen here, after the switch has been set, from the switch's new
		// state.
		if (invitePolicySwitch.isChecked()) {
			EventAspect.triggerEvent("IM_group_set_2", "允许所有人添加成员—关到开");

		} else {
			EventAspect.triggerEvent("IM_group_set_2", "允许所有人添加成员—开到关");
		}
	}

	@Override
	public void setMemberList(@Nullable List<GroupMember> members) {
		if (members != null) {
			// Removes every child except the last one. That last child stays at the end because
			// addMemberAvatar inserts before it.
			membersLayout.removeViews(0, membersLayout.getChildCount() - 1);
			int count = members.size();
			// Example: with 10 members, the view-members icon is shown and count is capped to 7
			// avatars. With 8 members, the icon is shown and 7 avatars appear. With 5 members, the
			// icon is hidden and all 5 appear.
			viewMembersButton.setVisibility(count >= 8 ? View.VISIBLE : View.GONE);
			count = count >= 7 ? 7 : count;
			for (int i = 0; i < count; i++) {
				GroupMember member = members.get(i);
				addMemberAvatar(member);
			}
		}
	}

	private void addMemberAvatar(final GroupMember member) {
		ImageView ivAvatar = (ImageView) LayoutInflater.from(this).inflate(R.layout.im_chat_item_memberavatar,
				membersLayout, false);
		// Inserting at childCount - 1 keeps the trailing child last, and the avatars appear in
		// list order ahead of it.
		membersLayout.addView(ivAvatar, membersLayout.getChildCount() - 1);
		// The avatar is loaded by member URI. Tapping it hands the same URI to clickAvatar with
		// this activity as the context.
		AvatarManger.instance.displayAvatar(MessageEntity.PERSON, member.getUri(), ivAvatar, true);
		ivAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AvatarManger.instance.clickAvatar(MessageEntity.PERSON, member.getUri(), GroupDetailActivity.this);
			}
		});
	}

	@Override
	public void revertInvitePolicySwitch() {
		// Inverts the switch's current state through setCheckedFromCode, undoing on screen the
		// toggle the user just made.
		invitePolicySwitch.setCheckedFromCode(!invitePolicySwitch.isChecked());
	}

	@Override
	public void setVisible(boolean isVisible) {
		// Despite the method's name, this sets the top switch's checked state rather than any view
		// visibility.
		topSwitch.setCheckedFromCode(isVisible);
	}

	@Override
	public void setNoDisturbChecked(boolean isChecked) {
		// The event is sent before the switch changes. Its label comes from the argument, not from
		// the switch.
		if (isChecked) {
			EventAspect.triggerEvent("IM_group_set_2", "消息免打扰—关到开");
		} else {
			EventAspect.triggerEvent("IM_group_set_2", "消息免打扰—开到关");
		}
		noDisturbSwitch.setCheckedFromCode(isChecked);
	}

	@Override
	public void revertNoDisturbSwitch() {
		noDisturbSwitch.setCheckedFromCode(!noDisturbSwitch.isChecked());
	}

	@Override
	public void setAvatarEditable(boolean b) {
		// The event fires on every call, whatever b is. When b is false the listener is cleared,
		// so taps on the avatar row do nothing. When b is true, the crop chooser opens with
		// request code 0x1004, which onActivityResult handles.
		EventAspect.triggerEvent("IM_group_set_1", "群头像");
		avatarLayout.setOnClickListener(b ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChooseACropImageActivity.start(GroupDetailActivity.this, 0x1004);
			}
		} : null);
	}

	@Override
	public void setNameEditable(boolean selected) {
		// Disabling the row keeps onClick from reaching onGroupName, so the rename dialog is not
		// offered.
		groupNameLayout.setEnabled(selected);
	}

	@Override
	public void setIntroductionText(String intro) {
		// Null or empty text hides the value view. The text is still set either way.
		introValueView.setVisibility(TextUtils.isEmpty(intro) ? View.GONE : View.VISIBLE);
		introValueView.setText(intro);
	}

	@Override
	public void setNoticeText(String notice) {
		// Same rule as the introduction: null or empty text hides the value view.
		noticeValueView.setVisibility(TextUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);
		noticeValueView.setText(notice);
	}

	@Override
	public void showToast(String introText) {
		Toast.makeText(this, introText, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showToastRes(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showDismissButton() {
		// Shares the quit button with showQuitButton. Whichever of the two runs last decides the
		// label and the click action.
		quitButton.setText(R.string.im_chat_dismiss_group);
		quitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventAspect.triggerEvent("IM_group_set_2", "解散群");
				// Asks for confirmation first. presenter.dismissGroup runs only on the positive
				// button. The negative button only sends an event.
				new MaterialDialog.Builder(GroupDetailActivity.this)
						.title(R.string.im_chat_hint)
						.content(R.string.im_chat_sure_to_dismiss_group)
						.positiveText(android.R.string.ok)
						.negativeText(android.R.string.cancel)
						.callback(new MaterialDialog.ButtonCallback() {
							@Override
							public void onPositive(MaterialDialog materialDialog) {
								super.onPositive(materialDialog);
								EventAspect.triggerEvent("IM_group_set_2", "解散群—确定");
								presenter.dismissGroup();
							}

							@Override
							public void onNegative(MaterialDialog materialDialog) {
								super.onNegative(materialDialog);
								EventAspect.triggerEvent("IM_group_set_2", "解散群—取消");

							}
						})
						.positiveColorRes(R.color.im_chat_dialog_confirm_warning_color)
						.show();
			}
		});
	}

	@Override
	public void showProgressDialog(int resId) {
		// An indeterminate dialog that the user cannot cancel. It stays up until
		// dismissProgressDialog is called, so every show needs a matching dismiss.
		progressDialog = new MaterialDialog.Builder(GroupDetailActivity.this)
				.progress(true, 0)
				.cancelable(false)
				.title(resId)
				.show();
	}

	@Override
	public void finishView() {
		finish();
	}

	@Override
	public void dismissProgressDialog() {
		// The null check covers a dismiss that arrives before any dialog was shown.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void showQuitButton() {
		quitButton.setText(R.string.im_chat_quit_group);
		quitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventAspect.triggerEvent("IM_group_set_2", "退出群");
				// Same confirm flow as dismissal. presenter.quitGroup runs only when the user
				// confirms.
				new MaterialDialog.Builder(GroupDetailActivity.this)
						.title(R.string.im_chat_hint)
						.content(R.string.im_chat_sure_to_quit_group)
						.positiveText(android.R.string.ok)
						.positiveColorRes(R.color.im_chat_dialog_confirm_warning_color)
						.negativeText(android.R.string.cancel)
						.callback(new MaterialDialog.ButtonCallback() {
							@Override
							public void onPositive(MaterialDialog materialDialog) {
								super.onPositive(materialDialog);
								EventAspect.triggerEvent("IM_group_set_2", "退出群—确定");
								presenter.quitGroup();
							}

							@Override
							public void onNegative(MaterialDialog materialDialog) {
								super.onNegative(materialDialog);
								EventAspect.triggerEvent("IM_group_set_2", "退出群—取消");
							}
						})
						.show();
			}
		});
	}

	/* 群成员*/
	public void onMembers(View view) {
		EventAspect.triggerEvent("IM_group_set_1", "群成员");
		// Opens the member list for the group id read from the intent.
		GroupMemberShowActivity.start(GroupDetailActivity.this, groupId);
	}

	/* toolbar 返回箭头*/
	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	/* 下拉刷新*/
	@Override
	public void onRefresh() {
		// Calls the same load as onCreate. The presenter decides when the spinner stops, through
		// hideRefreshing.
		presenter.loadGroupInfo();
	}

	/* 添加成员*/
	public void onAddMember(View view) {
		EventAspect.triggerEvent("IM_group_set_1", "添加群成员");
		presenter.onAddMember();
	}

	/* 群共享*/
	public void onGroupShare(View view) {
		EventAspect.triggerEvent("IM_group_set_1", "群共享");
		// Looks up the group conversation by the id string. If there is none, nothing opens.
		Conversation conversation = MessageEntity.GROUP.getConversation(String.valueOf(groupId));
		if (conversation != null) {
			String conversationId = conversation.getConversationId();
			ChatFileListActivity_Group.start(this, groupId, conversationId);
		}
	}

	/* 二维码*/
	public void onQrCode(View view) {
		EventAspect.triggerEvent("IM_group_set_1", "群二维码");
		// Passes the name as currently shown in the name view. Until the presenter has set it,
		// that is whatever text the view holds.
		QrCodeShowActivity.start(GroupDetailActivity.this, new GroupAction(groupId, groupNameView.getText().toString
				()));
	}

	/* 清除聊天记录*/
	public void onClearMsg(View view) {
		EventAspect.triggerEvent("IM_group_set_2", "清空聊天记录");
		new MaterialDialog.Builder(this)
				.title(R.string.im_chat_hint)
				.content(R.string.im_chat_confirm_clear)
				.negativeText(R.string.im_chat_cancel)
				.positiveText(R.string.im_chat_determine)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						super.onPositive(dialog);
						EventAspect.triggerEvent("IM_group_set_2", "清空聊天记录—确定");
						presenter.clearMessages();
					}

					@Override
					public void onNegative(MaterialDialog dialog) {
						super.onNegative(dialog);
						EventAspect.triggerEvent("IM_group_set_2", "清空聊天记录—取消");
					}
				})
				.show();
	}

	/* 请求加入群策略*/
	public void onEditJoinPolicy(View view) {
		EventAspect.triggerEvent("IM_group_set_2", "请求加入群策略");
		// The order of this array must match the switch below: index 0 is automatic grant, 1 is
		// manual grant, and anything else is reject.
		final String[] join = {getString(R.string.im_chat_agree_to_join),getString(R.string.im_chat_administrator_grant),getString(R.string.im_chat_reject_request)};
		new MaterialDialog.Builder(this)
				.title(R.string.im_chat_group_join_policy)
				.items(join)
				.itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
						GroupJoinRequestPolicy result;
						switch (which) {
							case 0:
								EventAspect.triggerEvent("IM_group_set_2", "同意加入");
								result = GroupJoinRequestPolicy.AUTOMATIC_GRANT;
								break;
							case 1:
								EventAspect.triggerEvent("IM_group_set_2", "管理员审批");
								result = GroupJoinRequestPolicy.MANUAL_GRANT;
								break;
							// Covers index 2 and any other index, all mapped to automatic reject.
							default:
								EventAspect.triggerEvent("IM_group_set_2", "拒绝请求");
								result = GroupJoinRequestPolicy.AUTOMATIC_REJECT;
						}
						presenter.setJoinRequestPolicy(result);
					}
				})
				.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the avatar whenever the screen comes back to the front, for example after
		// returning from the crop screen.
		AvatarManger.instance.displayAvatar(MessageEntity.GROUP, String.valueOf(groupId), avatarView, true);
	}

	/* 转让群*/
	public void onTransferGroup(View view) {
		EventAspect.triggerEvent("IM_group_set_1", "转让群");
		// Request code 0x1001 is matched in onActivityResult to run the owner transfer.
		GroupMemberChooseActivity.start(GroupDetailActivity.this, groupId, 0x1001, 12);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Transfers ownership only when the picker returned OK and its extras contain the
			// chosen uid.
			case 0x1001:
				if (resultCode == RESULT_OK) {
					Bundle extras = data.getExtras();
					if (extras.containsKey("RESULT_KEY_UID")) {
						String uid = extras.getString("RESULT_KEY_UID");
						// 变更群主
						presenter.transferOwner(uid);
					}
				}
				break;
			case 0x1004:
				if (resultCode == RESULT_OK) {
					String imagePath = data.getStringExtra("crop_image_path");
					File imageFile = new File(imagePath);
					// A file that is missing does nothing. A file that exists is decoded only to
					// check that it is a readable image. If decoding fails, the file is deleted
					// and nothing is uploaded. If it succeeds, the path is uploaded and the test
					// bitmap is recycled straight away.
					if (imageFile.exists()) {
						Bitmap roundBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
						if (roundBitmap == null) {
							//noinspection ResultOfMethodCallIgnored
							imageFile.delete();
						} else {
							presenter.uploadAvatar(imageFile.getAbsolutePath());
							roundBitmap.recycle();
						}
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the presenter if one was created, then cancels any owner-name lookup still
		// running.
		super.onDestroy();
		if (presenter != null) {
			presenter.onDestroy();
		}
		if (ownerSubscription != null) {
			ownerSubscription.unsubscribe();
		}
	}

	public void onGroupNotice(View view) {
		EventAspect.triggerEvent("IM_group_set_1", "群公告");
		// Leaves opening the notice screen to the presenter.
		presenter.openNotice();
	}

	public void onGroupInstruction(View view) {
		EventAspect.triggerEvent("IM_group_set_1", "群简介");
		// Leaves opening the introduction screen to the presenter.
		presenter.openIntroduction();
	}

	public void onHistoryClick(View view) {
		EventAspect.triggerEvent("IM_group_set_2", "聊天记录");
		// Resolves the conversation the same way as onGroupShare. Chat history opens only when a
		// conversation exists.
		Conversation conversation = MessageEntity.GROUP.getConversation(String.valueOf(groupId));
		if (conversation != null) {
			String conversationId = conversation.getConversationId();
			ChatHistoryMsgActivity.startChatHistory(GroupDetailActivity.this, conversationId);
		}
	}

	public void onGroupName(View view) {
		EventAspect.triggerEvent("IM_group_set_1", "群名称");
		// The input is prefilled with the current name, does not accept empty input, and is capped
		// at 64 characters. The presenter gets the entered text as a string.
		new MaterialDialog.Builder(this)
				.title(R.string.im_chat_groupname)
				.input(getString(R.string.im_chat_groupname), groupNameView.getText(), false, new MaterialDialog.InputCallback() {
					@Override
					public void onInput(MaterialDialog dialog, CharSequence input) {
						presenter.modifyGroupName(input.toString());
					}
				})
				.inputMaxLength(64)
				.positiveText(android.R.string.ok)
				.negativeText(android.R.string.cancel)
				.show();
	}

	public void onStartChat(View view) {
		EventAspect.triggerEvent("IM_group_set_2", "发起聊天");
		// getCallingActivity is non-null only when the screen was opened for a result, as start
		// does. If the caller is ChatActivity, the screen just finishes to return to that chat. In
		// every other case a group chat is launched first, then the screen finishes.
		ComponentName activity = getCallingActivity();
		if (activity == null || !activity.getClassName().equals(ChatActivity.class.getName())) {
			ChatLaunchUtils.startChat(this, String.valueOf(groupId), "", "", true);
		}
		finish();
	}

	@Override
	public void onClick(final View v) {
		// Dispatches by view id. Ids not listed are ignored.
		int id = v.getId();
		if (id == R.id.llMemberContainer) {
			onMembers(v);
		} else if (id == R.id.ivViewMembers) {
			onMembers(v);
		} else if (id == R.id.tvAddMember) {
			onAddMember(v);
		} else if (id == R.id.tvTransferGroup) {
			onTransferGroup(v);
		} else if (id == R.id.llGroupIntro) {
			onGroupInstruction(v);
		} else if (id == R.id.llGroupNotice) {
			onGroupNotice(v);
		} else if (id == R.id.llGroupName) {
			onGroupName(v);
		} else if (id == R.id.tvGroupShare) {
			onGroupShare(v);
		} else if (id == R.id.llQrCode) {
			onQrCode(v);
		} else if (id == R.id.tvStartChat) {
			onStartChat(v);
		} else if (id == R.id.tvHistoryMsg) {
			onHistoryClick(v);
		} else if (id == R.id.tvClearHistoryMsg) {
			onClearMsg(v);
		} else if (id == R.id.llJoinPolicy) {
			onEditJoinPolicy(v);
		} else if (id == R.id.tvChatImage) {
			openChatImages();
		}
	}

	private void openChatImages() {
		Conversation conversation = MessageEntity.GROUP.getConversation(String.valueOf(groupId));
		if (conversation != null) {
			ChatImageListActivity.start(this, conversation.getConversationId(), 0);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button goes through onBackPressed so the back event is sent. After that,
		// super's handling still runs and its result is returned.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Sends the back event before the default back handling closes the screen.
		EventAspect.triggerEvent("IM_group_set_1", "返回");
		super.onBackPressed();
	}

	/**
	 * Holds the group id and the name captured when it was built, and supplies them to the QR
	 * screen.
	 */
	public static class GroupAction implements QrCodeShowActivity.QrShowAction {
		private long mId;
		private String mName;

		public GroupAction(long id, String name) {
			this.mId = id;
			this.mName = name;
		}

		@Override
		public long getId() {
			return mId;
		}

		@Override
		public String getName(Context context) {
			// Returns the name captured at construction and ignores the context. A later rename is
			// not reflected here.
			return mName;
		}

		@Override
		public String getTitle(Context context) {
			return context.getResources().getString(R.string.im_chat_group_qrcode);
		}

		@Override
		public String getUriContent() {
			// Appends the id to a fixed prefix. For example, id 42 gives the prefix followed by
			// "42".
			return String.format("%s%d", "http://im.example/s/group/", mId);
		}
	}
}
