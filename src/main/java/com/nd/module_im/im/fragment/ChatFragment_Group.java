/*
 * Runs a group chat on top of ChatFragment. It resolves the group and conversation from either
 * contactId or a conversation id, and records whether the group is a department group and the
 * user's grade; sendMessage uses both to stop ordinary members of department groups from sending
 * files. A GroupChangedObserver is registered in initData and removed in onDestroy; it closes the
 * chat when the group disappears or is dismissed, and refreshes the title on rename. Rx jobs on
 * the io scheduler do two things: they fill the user-name cache for every member, and they fetch a
 * group that is not cached locally behind a progress dialog. The inner AtMessageTip tracks @-me
 * messages, drops them as they scroll into view or are recalled, and hands the unread hint to
 * UnreadHintHandler once none remain.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.ImContactLookup;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.group.activity.GroupDetailActivity;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.menu.ChatMenuItem;
import com.nd.module_im.viewInterface.chat.menu.GroupUriHandler;
import com.nd.module_im.viewInterface.chat.menu.MenuItemProvider;
import com.nd.module_im.viewInterface.chat.topmenu.ChatTopMenu;
import com.nd.module_im.viewInterface.chat.topmenu.ChatTopMenuRegistry;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.entityGroup.EntityGroup;
import nd.sdp.android.im.core.entityGroup.EntityGroupManager;
import nd.sdp.android.im.core.utils.NetworkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.FileUploadManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadInfo2;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangedObserver;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.conversation.ConversationAtInfo;
import nd.sdp.android.im.sdk.im.conversation.ConversationForbidInfo;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群聊
 */
public class ChatFragment_Group extends ChatFragment {

    /**
     * Name lookup for the single sender shown in the @ tip. It is replaced on each updateTip that
     * finds one distinct sender, and it is unsubscribed in onDestroy.
     */
    private Subscription atUserLoadSubscription;
    /**
     * Non-null while the member warm-up job is in flight. Its subscriber sets it back to null on
     * completion or error, so initMemberSubscriptions can start the job again.
     */
    private Subscription membersLoadSubscription;
    /**
     * Set from the group's tag, either in loadConversation or on the io thread in
     * loadGroupByConversation. It stays false until the group is known, and sendMessage reads it.
     */
    private boolean isDepartmentGroup = false;
    /**
     * Copied from group.grade and mapped to a GroupMemberRole in sendMessage. It stays 0 until a
     * group has been resolved.
     */
    private int memberRoleValue;

    //群组被解散
    GroupChangedObserver groupChangeListener = new GroupChangedObserver() {
        @Override
        public void onGroupListUpdated() {
            // Looks the current group up again by contactId after any list update. If the group is
            // gone, finishChat is posted to the UI thread. Long.parseLong throws if contactId is
            // not numeric.
            Group group = ImContactLookup.findGroupByGid(Long.parseLong(contactId));
            if (group == null) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ((ChatHost) getActivity()).finishChat();
                    }

                });
            }
        }

        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onGroupAdded(Group group) {

        }

        @Override
        public void onGroupRemoved(Group group) {

        }

        @Override
        public void onGroupDismissed(long l) {
            // Matches the dismissed group by comparing its id, written as a decimal string, with
            // contactId. For example, l = 12345 matches contactId "12345".
            if (contactId != null && contactId.equals(String.valueOf(l))) {
                ((ChatHost) getActivity()).finishChat();
            }
        }

        @Override
        public void onGroupMemberChanged(Group group) {

        }

        @Override
        public void onGroupInfoChanged(Group group, Map<String, Object> map) {
            //群名称
            if (contactId != null && contactId.equals(String.valueOf(group.getGid())) && !group.getGroupName().equals(conversationName)) {
                // The title is refreshed only for this group, and only when its name actually
                // differs, so unrelated group edits cause no redraw.
                conversationName = group.getGroupName();
                refreshTitle();
            }
        }

    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the member warm-up once the activity exists. The job parses contactId, so
        // contactId must already hold a numeric group id; otherwise the job ends in onError.
        initMemberSubscriptions();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected int getTopIconRes() {
        return ResourceIds.DrawableRes2.general_top_icon_more;
    }

    @Override
    protected void loadConversation(String conversationId) {
        // Prefers the locally cached group found by contactId. Without a contactId, it looks the
        // group up by conversation id and fills contactId from the group's gid, so gid 1001 gives
        // contactId "1001".
        Group group = null;
        if (!TextUtils.isEmpty(contactId)) {
            long id = Long.parseLong(contactId);
            group = _IMManager.instance.getMyGroups().getLocalGroupByGid(id);
        } else if (!TextUtils.isEmpty(conversationId)) {
            group = _IMManager.instance.getMyGroups().getGroupByConversationId(conversationId);
            if (group != null) {
                contactId = "" + group.getGid();
            }
        }

        // Uses the IM manager's conversation if one exists. Otherwise it falls back to the group
        // conversation for contactId.
        conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation == null && !TextUtils.isEmpty(contactId)) {
            conversation = MessageEntity.GROUP.getConversation(contactId);
        }
        // Without a conversation, only a toast is shown and initConversation is never reached.
        if (conversation == null) {
            ToastUtils.showToast(getActivity(), "init group conversation failed");
            return;
        }
        // When the group is known locally, the department flag and grade are set synchronously.
        // Otherwise they load asynchronously while initConversation runs immediately with the
        // default values.
        if (group != null) {
            GroupTag tag = GroupTag.getTag(group.getTag());
            isDepartmentGroup = tag == GroupTag.DEPARTMENT;
            memberRoleValue = group.grade;
        } else {
            loadGroupByConversation(conversationId);
        }
        initConversation();
    }

    @Override
    protected List<ChatTopMenu> getTopMenuItems() {
        return ChatTopMenuRegistry.getInstance().getTopMenus(MessageEntity.GROUP);
    }

    /**
     * The null check stops a second warm-up from starting while one is still running.
     */
    private void initMemberSubscriptions() {
        if (membersLoadSubscription == null) {
            //获取群成员
            membersLoadSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        // This runs on the io scheduler. A parse or lookup failure falls to the
                        // outer catch and reaches onError.
                        long id = Long.parseLong(contactId);
                        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(id);
                        // Falls back to getGroup when the local cache has no entry for this id.
                        if (group == null) {
                            group = _IMManager.instance.getMyGroups().getGroup(id);
                        }
                        if (group != null) {
                            // A member update is requested only when the network is available. In
                            // either case, queryAllMembers then supplies the list.
                            if (NetworkUtils.isNetworkAvailable(getContext())) {
                                _IMManager.instance.getMyGroups().updateGroupMember(group.getGid());
                            }
                            List<GroupMember> members = group.queryAllMembers();
                            // Each member's name is fetched blocking with toBlocking().first() so
                            // the user-name cache is filled. A failure for one member is only
                            // printed, so the loop goes on with the rest.
                            for (GroupMember member : members) {
                                try {
                                    ContactCacheManager.getInstance().getCache(ContactCacheType.USER).getName(member.getUri())
                                            .toBlocking().first();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            subscriber.onCompleted();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                    // Runs on the main thread and clears the handle, so a later
                    // initMemberSubscriptions call can start a fresh job.
                    membersLoadSubscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    membersLoadSubscription = null;
                }

                @Override
                public void onNext(Object o) {

                }
            });
        }
    }

    /**
     * 按会话加载群组
     */
    private void loadGroupByConversation(String conversationId) {
        // Used when no local group was found. The dialog cannot be cancelled, so the user waits
        // until the subscriber dismisses it on completion or error.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setMessage(getString(ResourceIds.StringRes2.im_chat_wait_get_group));
        ChatLaunchUtils.showDialogSafely(dialog, getActivity());
        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> pSubscriber) {
                try {
                    // When contactId is still empty, the group id is taken from the conversation's
                    // entity group. Only the GROUP entity type is accepted; anything else throws,
                    // which shows a failure toast and closes the chat.
                    if (TextUtils.isEmpty(contactId) && !TextUtils.isEmpty(conversationId)) {
                        EntityGroup entityGroup = EntityGroupManager.getEntityGroup(conversationId);
                        if (entityGroup != null && entityGroup.getType() == EntityGroupType.GROUP.getValue()) {
                            contactId = entityGroup.getEntityGroupId();
                        } else {
                            throw new Exception("error entity");
                        }
                    }
                    // The department flag and grade are written here on the io thread, but only
                    // when the group is found.
                    long id = Long.parseLong(contactId);
                    Group group = _IMManager.instance.getMyGroups().getGroup(id);
                    if (group != null) {
                        GroupTag tag = GroupTag.getTag(group.getTag());
                        isDepartmentGroup = tag == GroupTag.DEPARTMENT;
                        memberRoleValue = group.grade;
                    }
                    // A null group is still emitted, and onNext closes the chat in that case.
                    pSubscriber.onNext(group);
                } catch (Exception e) {
                    e.printStackTrace();
                    pSubscriber.onError(e);
                } finally {
                    pSubscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Group>() {
            @Override
            public void onCompleted() {
                // The finally block's onCompleted follows onError as well, but after an error it
                // is not delivered. That is why onError dismisses the dialog itself.
                ChatLaunchUtils.dismissProgressDialog(dialog, getActivity());
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("ChatFragment_Group", e.getMessage());
                ChatLaunchUtils.dismissProgressDialog(dialog, getActivity());
                ToastUtils.showToastRes(getActivity(), ResourceIds.StringRes2.im_chat_wait_get_group_failed);
                ((ChatHost) getActivity()).finishChat();
            }

            @Override
            public void onNext(Group group) {
                //找不到群组时关闭聊天
                if (group == null) {
                    ((ChatHost) getActivity()).finishChat();
                }
            }
        });

    }

    @Override
    protected void initConversation() {
        // Hides the input area when the conversation's forbid info says speaking is forbidden.
        super.initConversation();
        if (conversation != null) {
            //初始化发送
            ConversationForbidInfo forbid = conversation.getExtraInfo(ConversationForbidInfo.class);
            if (forbid != null) {
                //发言禁止
                if (forbid.isForbidden()) {
                    bottomView.setVisibility(View.GONE);
                }
            }
            //初始化@me
            ConversationAtInfo extendInfo = conversation.getExtraInfo(ConversationAtInfo.class);
            // The @ tip is built from the conversation's at-info, or from null. With null, show()
            // hides it and hands over to UnreadHintHandler, provided messages are loaded.
            if (extendInfo != null) {
                unreadHint = new AtMessageTip(extendInfo.getAtMeInfos());
            } else {
                unreadHint = new AtMessageTip(null);
            }
            // The contact name is looked up only when no conversation name was already supplied.
            if (TextUtils.isEmpty(conversationName)) {
                refreshContactName();
            }
        }
    }

    @Override
    protected MenuItemProvider createBottomFactory() {
        return new MenuItemProvider() {

            @NonNull
            @Override
            public List<ChatMenuItem> getMenuItems(@NonNull Conversation c) {
                // Menu entries appear in the order of these builder calls. The dynamic entries are
                // resolved through GroupUriHandler for the given conversation.
                return new BottomMenuBuilder()
                        .addShortVideo()
                        .addTakePhoto(bottomView.getCameraAction())
                        .addPicture()
                        .addFile()
                        .addWriting()
                        .addScrawl()
                        .addNetDisk(c)
                        .addDynamicMenus(2, c, new GroupUriHandler())
                        .addCollection()
                        .getMenus();
            }
        };
    }

    @Override
    protected void initData() {
        super.initData();
        // This registration pairs with the removal in onDestroy.
        _IMManager.instance.getMyGroups().addGroupChangedObserver(groupChangeListener);
    }

    @Override
    protected void onSendForbidden() {
        Toast.makeText(getActivity(), getString(ResourceIds.StringRes2.im_chat_forbidden_group), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void openChatDetail() {
        EventAspect.triggerEvent("IM_group_talk_news", "群组设置");
        // Needs contactId to be a numeric group id, or parseLong throws.
        GroupDetailActivity.start(getActivity(), Long.parseLong(contactId));
    }

    @Override
    protected boolean isPetalEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Unregisters the group observer and cancels both subscriptions, so their callbacks stop
        // with the fragment.
        super.onDestroy();
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupChangeListener);
        if (atUserLoadSubscription != null) {
            atUserLoadSubscription.unsubscribe();
        }
        if (membersLoadSubscription != null) {
            membersLoadSubscription.unsubscribe();
        }
    }

    @Override
    protected boolean shouldSkipMessage(ISDPMessage pMessage) {
        // Control messages are left out of the group message list.
        return pMessage instanceof IControlMessage;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For this request code, an OK result carrying RESULT_KEY_UID inserts an @ mention of
            // that uid into the input field.
            case 10111: {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle.containsKey("RESULT_KEY_UID")) {
                        String uid = bundle.getString("RESULT_KEY_UID");
                        bottomView.insertAtMention(uid);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected ContactCacheType getContactCacheType() {
        return ContactCacheType.GROUP;
    }

    @Override
    protected void sendMessage(ISDPMessage message) {
        // A department group, a non-admin non-owner role and an IFileMessage together give a
        // toast, and the message is not sent. An unmapped role value also counts as a free member,
        // because neither comparison holds.
        GroupMemberRole memberRole = GroupMemberRole.getGroupMemberRoleByValue(memberRoleValue);
        boolean isFreeMember = !(memberRole == GroupMemberRole.GroupMemberRoleAdmin || memberRole == GroupMemberRole.GroupMemberRoleOwner);
        if (isDepartmentGroup && isFreeMember && message != null && message instanceof IFileMessage) {
            ToastUtils.showToastRes(getActivity(), ResourceIds.StringRes2.im_chat_not_up_file);
        } else {
            super.sendMessage(message);
        }
    }

    @Override
    protected boolean acceptPath(String path) {
        // Rejects a path that already has an upload record in this conversation's upload manager.
        // For example, if "/sdcard/a.pdf" is known, the toast names "a.pdf" and false is returned.
        FileUploadManager fileManager = UploadManagerFactory.INSTANCE.getUploadManager(conversation.getConversationId());
        UploadInfo2 info = fileManager.getInfo(path);
        if (info != null) {
            File file = new File(path);
            ToastUtils.showToast(getActivity(), getString(ResourceIds.StringRes2.im_chat_canot_upload_same_filename, file.getName()));
            return false;
        }
        return true;
    }

    @Override
    protected void onMessageRecalled(ISDPMessage message) {
        super.onMessageRecalled(message);
        // Removes the recalled message from the pending @ list. The match uses AtMeInfo equality
        // against an entry built from the message's id and sender. updateTip then refreshes the
        // count or hands over the hint.
        if (unreadHint != null && unreadHint instanceof AtMessageTip) {
            ArrayList<AtMeInfo> atMsgList = ((AtMessageTip) unreadHint).atMessages;
            if (atMsgList != null) {
                AtMeInfo info = new AtMeInfo();
                info.setMsgId(message.getMsgId());
                info.setUid(message.getSender());
                atMsgList.remove(info);

                ((AtMessageTip) unreadHint).updateTip(atMsgList);
            }
        }
    }

    /**
     * Serves as the unread hint while @-me messages are pending. It listens to scrolling to drop
     * entries the user has seen, and to touches to cancel a pending jump.
     */
    private class AtMessageTip extends RecyclerView.OnScrollListener implements View.OnTouchListener, UnreadHint {
        private final TextView tipCountView;
        /**
         * Pending @-me entries. Null means the conversation carried no at-info.
         */
        @Nullable
        private ArrayList<AtMeInfo> atMessages;
        /**
         * Id of the message the user jumped to by tapping the tip, where 0 means no jump is
         * pending. It is cleared by a touch, or once the target scrolls into view.
         */
        private long targetMsgId;

        private View.OnClickListener atJumpClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap jumps to the first pending entry. If that message is not in the loaded
                // messages, nothing happens.
                if (atMessages == null || atMessages.isEmpty()) {
                    return;
                }
                AtMeInfo msgAndUserId = atMessages.get(0);
                long msgId = msgAndUserId.getMsgId();
                int size = messages.size();
                for (int i = 0; i < size; i++) {
                    ISDPMessage message = messages.get(i);
                    if (message.getMsgId() == msgId) {
                        targetMsgId = msgId;

                        // List positions are one ahead of indices in messages; onScrolled
                        // subtracts one to match. For example, message index 4 scrolls to position
                        // 5.
                        recyclerView.scrollToPosition(i + 1);
                        // The touch listener lets a user's own touch cancel the jump target.
                        addTouchListener(AtMessageTip.this);
                        break;
                    }
                }
            }
        };

        public AtMessageTip(@Nullable ArrayList<AtMeInfo> atMsgList) {
            // The scroll listener is not attached here; updateTip attaches it once there are
            // entries to show.
            tipCountView = (TextView) findChildView(ResourceIds.IdRes2.tvTipCount);
            this.atMessages = atMsgList;
            unreadTipView.setOnClickListener(atJumpClickListener);
        }

        @Override
        public void show() {
            // Nothing is shown before a conversation exists and messages are loaded.
            if (conversation == null || messages.isEmpty()) {
                return;
            }
            // A zero-delta onScrolled first drops entries already on screen, so the count shown is
            // current.
            onScrolled(recyclerView, 0, 0);
            updateTip(atMessages);
        }

        private void updateTip(@Nullable ArrayList<AtMeInfo> atMsgList) {
            if (atMsgList != null) {
                int count = atMsgList.size();
                if (count > 0) {
                    // Zeroes unreadCount while the @ tip owns the hint. Removing the listener
                    // before adding it keeps exactly one registration, since RecyclerView keeps
                    // duplicates.
                    unreadCount = 0;
                    recyclerView.removeOnScrollListener(this);
                    recyclerView.addOnScrollListener(this);
                    unreadTipView.setVisibility(View.VISIBLE);
                    tipCountView.setVisibility(View.VISIBLE);
                    tipCountView.setText(getString(ResourceIds.StringRes2.im_chat_at_tip_count, count));
                    // For example, entries from uids a, a, b give 2 users and the many-senders
                    // text. Entries all from a give the single-sender text with a's name.
                    int userSize = countDistinctUsers(atMsgList);
                    if (userSize == 1) {
                        // Cancels any earlier name lookup before a new one starts.
                        if (atUserLoadSubscription != null) {
                            atUserLoadSubscription.unsubscribe();
                        }
                        AtMeInfo msgIdAndUid = atMsgList.get(0);
                        final String uid = msgIdAndUid.getUid();
                        atUserLoadSubscription = ContactCacheManager.getInstance().getName(ContactCacheType.USER, uid)
                                .subscribe(new Subscriber<CharSequence>() {
                                    @Override
                                    public void onCompleted() {
                                        contactSubscription = null;
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Falls back to showing the raw uid when the name lookup
                                        // fails.
                                        contactSubscription = null;
                                        String tip = ChatFragment_Group.this.getString(ResourceIds.StringRes2.im_chat_at_msg_tip_one, uid);
                                        unreadTipView.setText(tip);
                                    }

                                    @Override
                                    public void onNext(CharSequence name) {
                                        // An empty name also falls back to the uid.
                                        String uidName  = uid;
                                        if (!TextUtils.isEmpty(name)) {
                                            uidName = name.toString();
                                        }
                                        String tip = ChatFragment_Group.this.getString(ResourceIds.StringRes2.im_chat_at_msg_tip_one, uidName);
                                        unreadTipView.setText(tip);
                                    }
                                });
                    } else {
                        String tip = ChatFragment_Group.this.getString(ResourceIds.StringRes2.im_chat_at_msg_tip_many);
                        unreadTipView.setText(tip);
                    }
                    return;
                }
            }
            // Reached when the list is null or empty. The tip hides itself and stops listening.
            unreadTipView.setVisibility(View.GONE);
            tipCountView.setVisibility(View.GONE);
            recyclerView.removeOnScrollListener(this);
            removeTouchListener(this);
            // With no @ entries left, the hint is handed to an UnreadHintHandler and shown. This tip
            // stops listening to scroll and touch.
            unreadHint = new UnreadHintHandler();
            unreadHint.show();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (atMessages != null) {
                // Visible positions first..last are mapped to message indices i - 1, clamped at 0,
                // so position 0 reads message 0.
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                // While a jump is pending, nothing is removed until the target message is on
                // screen; then every visible entry is removed at once. For example, after a jump
                // to message 77, no entries are dropped until 77 is visible.
                if (targetMsgId != 0) {//如果点击了那么就移动到指定消息
                    boolean isTargetMsg = false;
                    ArrayList<AtMeInfo> visibleList = new ArrayList<>();
                    for (int i = first; i <= last; i++) {
                        int index = Math.max(0, i - 1);
                        ISDPMessage message = messages.get(index);
                        if (message != null) {
                            AtMeInfo info = new AtMeInfo();
                            info.setMsgId(message.getMsgId());
                            info.setUid(message.getSender());

                            visibleList.add(info);
                            if (targetMsgId == message.getMsgId()) {
                                isTargetMsg = true;
                            }
                        }
                    }
                    if (isTargetMsg) {
                        atMessages.removeAll(visibleList);
                        updateTip(atMessages);
                        targetMsgId = 0;
                    }
                } else {
                    if (!messages.isEmpty()) {
                        // During free scrolling, each visible message is removed from the pending
                        // list.
                        if (!atMessages.isEmpty()) {
                            for (int i = first; i <= last; i++) {
                                int index = Math.max(0, i - 1);
                                ISDPMessage message = messages.get(index);
                                if (message != null) {
                                    AtMeInfo atMeInfo = new AtMeInfo();
                                    atMeInfo.setMsgId(message.getMsgId());
                                    atMeInfo.setUid(message.getSender());
                                    atMessages.remove(atMeInfo);
                                }
                            }
                        }
                    }
                    // Called even when nothing was removed, so the count, visibility and hand-over
                    // stay in step with the list.
                    updateTip(atMessages);
                }
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Any touch cancels the pending jump, so later scrolls use normal removal. Returning
            // false lets the touch reach the view.
            targetMsgId = 0;
            return false;
        }

        private int countDistinctUsers(ArrayList<AtMeInfo> infoList) {
            // Counts distinct sender uids with a HashSet, so repeated mentions from one user count
            // once.
            HashSet<String> userIds = new HashSet<>();
            for (AtMeInfo info : infoList) {
                userIds.add(info.getUid());
            }
            return userIds.size();
        }
    }
}
