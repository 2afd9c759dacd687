/*
 * Builds display text for groups and members. It makes coloured owner, admin and guest tag spans
 * placed before member names, a department marker placed before group names, and localized labels
 * for the message-notification and join-policy settings. It also wraps IM SDK member lookups,
 * trying the group's own data first and falling back to a load call. The tag helpers return null
 * when there is nothing to show, so callers can skip the tag.
 */
package com.nd.module_im.group.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.DisplayUtils;
import com.nd.module_im.common.widget.ColorTagSpan;
import com.nd.module_im.common.widget.DrawableResSpan;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

/**
 * Description: 群标题显示处理
 */
public final class GroupDisplayUtils {

    /**
     * 获得群成员、管理员、所有者、访客等标签显示
     */
    public static CharSequence getMemberNameTags(Context context, GroupMember member, boolean isGroupDepartment) {
        // Returns null for missing input. It also returns null when the member is neither owner
        // nor admin and is not a department guest, so callers get either tag text or null.
        if (context == null || member == null) {
            return null;
        }
        SpannableStringBuilder ssb = null;
        boolean isOwnerOrAdmin = false;
        if (member.getRole() == GroupMemberRole.GroupMemberRoleOwner) {
            String ownerStr = context.getString(ResourceIds.StringRes2.im_chat_group_owner);
            ssb = createTagSpan(context
                    , ResourceIds.ColorResources.im_chat_group_member_name_bg_owner
                    , ResourceIds.ColorResources.im_chat_group_member_name_fg
                    , ownerStr);
            isOwnerOrAdmin = true;
        } else if (member.getRole() == GroupMemberRole.GroupMemberRoleAdmin) {
            String adminStr = context.getString(ResourceIds.StringRes2.im_chat_group_administrator);
            ssb = createTagSpan(context
                    , ResourceIds.ColorResources.im_chat_group_member_name_bg_admin
                    , ResourceIds.ColorResources.im_chat_group_member_name_fg
                    , adminStr);
            isOwnerOrAdmin = true;
        }
        // The guest tag applies only in department groups, to members whose add type is 1 or 2. It
        // can follow a role tag. For an admin guest the result is the admin text and two spaces,
        // then the guest text and one space, each label in its own coloured span.
        if (isGroupDepartment
                && (member.getAddType() == 1 || member.getAddType() == 2)) {
            if (isOwnerOrAdmin) {
                /** 如果已是群主或管理员, 就要在群主标签后添加空格隔开 **/
                ssb.append(" ");
            }
            String guestStr = context.getString(ResourceIds.StringRes2.im_chat_group_guest);
            SpannableStringBuilder guestSsb = createTagSpan(context
                    , ResourceIds.ColorResources.im_chat_group_member_name_bg_guest
                    , ResourceIds.ColorResources.im_chat_group_member_name_fg
                    , guestStr);
            // Without a role tag, ssb is still null here, so the guest builder becomes the whole
            // result instead of being appended.
            ssb = isOwnerOrAdmin ? ssb.append(guestSsb) : guestSsb;
        }

        if (ssb != null && ssb.length() == 0) {
            ssb = null;
        }

        return ssb;
    }

    private static SpannableStringBuilder createTagSpan(Context context,
                                                        @ColorRes int bgColor,
                                                        @ColorRes int textColor,
                                                        String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        ssb.append(" ");
        ColorTagSpan span = new ColorTagSpan(
                context.getResources().getColor(bgColor),
                context.getResources().getColor(textColor));
        // Padding and corner radius are given in dp and converted to pixels for the current screen
        // density.
        span.setPadding(DisplayUtils.dipToPx(context, 3.0F));
        span.setRadius(DisplayUtils.dipToPx(context, 2.0F));
        // The span covers the label but not the trailing space. For a 5-character label the
        // builder has length 6 and the span covers 0 to 5, which leaves a gap between adjacent
        // tags.
        ssb.setSpan(span, 0, ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 获取带标签的群标题。标签指的是部门、企业标签。
     */
    public static CharSequence getGroupNameWithTags(Group group) {
        return group == null ? null : prependGroupTags(group.getGroupName(), group);
    }

    /**
     * 在群标题的头部加上企业群/部门群等标签
     *
     * @return spannable String
     */
    public static CharSequence prependGroupTags(CharSequence oriName, Group group) {
        if (group == null) {
            return null;
        }

        // Only groups whose tag equals GroupTag.DEPARTMENT get a marker. Any other group gets back
        // the same oriName object, not a copy.
        CharSequence tag = createDepartmentTag(group);
        if (tag != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(oriName);
            // Inserting the tag builder at 0 carries its span along, so the marker stays on the
            // first character of the result.
            ssb.insert(0, tag);
            return ssb;
        }

        return oriName;
    }

    public static CharSequence createDepartmentTag(Group group) {
        SpannableStringBuilder ssb = null;
        // 获取特殊tag
        if (group != null && group.getTag() == GroupTag.DEPARTMENT.getValue()) {
            // Uses the application context from AppFactory, so this method needs no caller
            // context.
            DrawableResSpan span = new DrawableResSpan(AppFactory.instance().getApplicationContext(), ResourceIds.DrawableRes2.chat_icon_department_group);
            ssb = new SpannableStringBuilder("# ");
            // The drawable span is attached to the '#' at index 0 only. The following space
            // separates the marker from the name.
            ssb.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ssb;
    }

    /**
     * 在群标题的头部加上企业群/部门群等标签。
     * <p>
     * 群是通过groupId从IM本地缓存中查找得到。
     *
     * @param oriName 原始的群标题
     * @param gid     群Id
     * @return spannable String
     */
    public static CharSequence prependGroupTagsByGid(CharSequence oriName, String gid) {
        // Long.parseLong throws NumberFormatException when gid is not a decimal number. If the
        // local lookup returns null, createDepartmentTag returns null and oriName comes back
        // unchanged.
        Group group = _IMManager.instance.getMyGroups()
                .getLocalGroupByGid(Long.parseLong(gid));

        CharSequence tag = createDepartmentTag(group);
        if (tag != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(oriName);
            ssb.insert(0, tag);
            return ssb;
        }

        return oriName;
    }

    /**
     * 群消息通知设置对应的文字
     *
     * @param msgconfig 群消息设置
     * @param context   应用上下文
     * @param isDiscuss 是否讨论组
     */
    public static String getMessageConfigText(GroupMessageConfig msgconfig, Context context, boolean isDiscuss) {
        // A value not handled below falls through to default and yields the empty string. A null
        // msgconfig throws NullPointerException at the switch.
        String messageConfig = "";
        switch (msgconfig) {
            case GroupMessageAutoPopupRemind:
                messageConfig = context.getString(ResourceIds.StringRes2.im_chat_group_message_auto_popup_remind);
                break;
            case GroupMessageReceiveAndRemind:
                messageConfig = context.getString(ResourceIds.StringRes2.im_chat_group_notify_receive_and_notify);
                break;
            case GroupMessageReciveAndSilent:
                messageConfig = context.getString(ResourceIds.StringRes2.im_chat_group_notify_receive_and_shownum);
                break;
            case GroupMessageBlock:
                // Only the block setting has a separate label for discussion groups. The other
                // settings use one text for both kinds.
                if (isDiscuss) {
                    messageConfig = context.getString(ResourceIds.StringRes2.im_chat_discussion_notify_mask);
                } else {
                    messageConfig = context.getString(ResourceIds.StringRes2.im_chat_group_notify_mask);
                }
                break;
            default:
                break;
        }
        return messageConfig;
    }

    /**
     * 加群验证设置对应的文字
     *
     * @param joinpolicy 验证模式
     * @param context    应用上下文
     */
    public static String getJoinPolicyText(GroupJoinRequestPolicy joinpolicy, Context context) {
        // A policy not listed leaves the empty string. A null joinpolicy throws
        // NullPointerException at the switch.
        String policyString = "";
        switch (joinpolicy) {
            case AUTOMATIC_GRANT:
                policyString = context.getString(ResourceIds.StringRes2.im_chat_agree_to_join);
                break;
            case AUTOMATIC_REJECT:
                policyString = context.getString(ResourceIds.StringRes2.im_chat_reject_request);
                break;
            case MANUAL_GRANT:
                policyString = context.getString(ResourceIds.StringRes2.im_chat_administrator_grant);
                break;
        }

        return policyString;
    }

    public static List<GroupMember> getGroupMembers(long gid, long size) throws Exception {
        // Caps the requested count at 100, so size 250 becomes 100 and the int casts below never
        // receive more than the cap.
        if (size > 100) {
            size = 100;
        }
        Group group = _IMManager.instance.getMyGroups().getGroup(gid);
        // Returns null, not an empty list, when getMyGroups has no group with this id.
        if (group == null) {
            return null;
        }
        // Both calls start at offset 0. Exceptions from either propagate to the caller through the
        // throws clause.
        List<GroupMember> groupMembers = group.queryMembers(0, (int) size);
        // loadMembers is tried only when the local cache returns null or an empty list.
        if(groupMembers == null || groupMembers.size() <= 0){
            groupMembers = group.loadMembers(0, (int) size);
        }
        return groupMembers;
    }

    /**
     * 获取并返回群成员。
     * <p>
     * 先从当前群中查询，查询不到则全局查询。
     */
    public static GroupMember getGroupMember(long gid, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }

        // The group-scoped lookup runs first. The global load runs only when that lookup returns
        // null.
        GroupMember groupMember = getGroupMemberFromGroup(gid, uri);
        if (groupMember == null) {
            groupMember = getGroupMemberGlobal(gid, uri);
        }

        return groupMember;
    }

    /**
     * 从当前群中查询某个群成员
     */
    public static GroupMember getGroupMemberFromGroup(long gid, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        // Builds a Group from the id alone and asks it for the member, without looking it up
        // through getMyGroups.
        return new Group(gid).getMember(uri);
    }

    /**
     * 全局查询某个群成员
     */
    public static GroupMember getGroupMemberGlobal(long gid, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        // Loads the member through the static GroupMember.loadMember, which takes the group id and
        // uri directly.
        return GroupMember.loadMember(gid, uri);
    }

}
