/*
 * Group chat top menu that opens the forum section home of the current group. A click first
 * fetches the group's name through the contact cache. It then looks up the group by conversation
 * id, builds the section parameters and fires the forum event through AppFactory.
 */
package com.nd.module_im.viewInterface.chat.topmenu.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.viewInterface.chat.topmenu.ChatTopMenu;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;

/**
 * 群聊天面板-论坛
 *
 */
public class ForumTopMenu implements ChatTopMenu {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_forum);
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_icon_top_menu_forum;
    }

    @Override
    public String getSort() {
        return "forum";
    }

    private void showForum(Context context, Conversation conversation, String groupName) {

        // The group is looked up by conversation id, not by the contact id used for the name; if
        // no group matches, a toast is shown and nothing opens.
        Group group = _IMManager.instance.getMyGroups().getGroupByConversationId(conversation.getConversationId());
        if (group == null) {
            ToastUtils.showToast(context, "group is null");
            return;
        }

        MapScriptable param = new MapScriptable();
        // Concatenation turns the numeric gid into the string passed as scopeid.
        String groupId = "" + group.getGid();
        // only the group owner is passed as section manager
        if (group.getMemberRole() == GroupMemberRole.GroupMemberRoleOwner) {
            long oweId = ImGlobals.getCurrentUid();
            param.put("uid", oweId);
            param.put("mng_uids", new long[]{oweId});
        }
        // scopetype and scopeid are sent as strings, while uid and mng_uids stay numeric.
        param.put("scopetype", "2");
        param.put("scopeid", groupId);
        param.put("name", groupName);
        param.put("subscribeButtonHide", true);
        // Logging happens after the event is triggered, so its output lists every parameter just
        // sent.
        AppFactory.instance().triggerEvent(context, "event_forum_special_sectionhome", param);
        Logger.d("ChatTopMenu_GRP_Forum", "on clike " + param.toString());
    }


    @Override
    public void onClick(final Context context, final Conversation conversation) {

        // The name is loaded through the contact cache. If loading fails, the forum opens with
        // the contact id as its name.
        final String id = conversation.getContactId();
        ContactCacheManager.getInstance().getName(ContactCacheType.GROUP, id)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onNameLoaded(null);
                    }

                    @Override
                    public void onNext(Object name) {
                        // Each emitted value is cast to CharSequence and leads to one showForum
                        // call.
                        onNameLoaded((CharSequence) name);
                    }

                    private void onNameLoaded(CharSequence charSequence) {

                        // An empty name is handled like a failed load, because TextUtils.isEmpty
                        // treats both null and empty as empty, so the id is used.
                        String name = id;

                        if (!TextUtils.isEmpty(charSequence)) {
                            name = charSequence.toString();
                        }

                        showForum(context, conversation, name);
                    }
                });
    }

    @Override
    public MessageEntity getEntity() {
        return MessageEntity.GROUP;
    }
}
