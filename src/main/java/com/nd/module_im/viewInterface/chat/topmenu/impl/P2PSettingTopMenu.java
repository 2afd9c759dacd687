/*
 * One-to-one chat top menu that opens the contact detail screen. It first classifies the contact
 * id. The file assistant opens at once, with a fixed name and several options turned off. Any
 * other contact opens only after its display name has been looked up in the contact cache.
 */
package com.nd.module_im.viewInterface.chat.topmenu.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.module_im.viewInterface.chat.topmenu.ChatTopMenu;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;

/**
 * 单聊天面板-设置
 *
 */
public class P2PSettingTopMenu implements ChatTopMenu {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_top_menu_p2p_setting);
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_icon_top_menu_setting;
    }

    @Override
    public String getSort() {
        return "setting";
    }

    @Override
    public void onClick(final Context context, final Conversation conversation) {
        MessageEntity entity = MessageEntity.getType(conversation.getContactId(), false);
        if (entity == MessageEntity.FILE_ASSISTANT) {
            // This branch needs no lookup, because the name comes from a string resource;
            // MESSAGE_ENTITY and the three SHOW flags set to false are sent only in this branch.
            Intent detailIntent = new Intent(context, FriendDetailActivity.class);
            detailIntent.putExtra("SHOW_ADD_BLACKLIST", false);
            detailIntent.putExtra("SHOW_ADD_FRIEND", false);
            detailIntent.putExtra("SHOW_CONCERN_SETTING", false);
            detailIntent.putExtra("MESSAGE_ENTITY", MessageEntity.FILE_ASSISTANT);
            detailIntent.putExtra("CONVERSATION_NAME", context.getString(R.string.im_chat_file_assistant));
            detailIntent.putExtra("CONVERSATION_ID", conversation.getConversationId());
            detailIntent.putExtra("FRIEND_ID", conversation.getContactId());
            context.startActivity(detailIntent);
        } else {

            // The id is captured as final so the anonymous subscriber can use it as the fallback
            // name.
            final String id = conversation.getContactId();
            // Other contacts open details after the name lookup emits a value, or with the
            // contact id as name if it fails.
            ContactCacheManager.getInstance().getName(ContactCacheType.USER, id)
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
                            // Each emitted value is cast to CharSequence and starts one detail
                            // screen.
                            onNameLoaded((CharSequence) name);
                        }

                        private void onNameLoaded(CharSequence name) {
                            // Unlike the file assistant branch, only the conversation id, the
                            // friend id and the name are put in the intent.
                            Intent detailIntent = new Intent(context, FriendDetailActivity.class);
                            detailIntent.putExtra("CONVERSATION_ID", conversation.getConversationId());
                            detailIntent.putExtra("FRIEND_ID", conversation.getContactId());
                            // A null or empty name is replaced by the contact id, so the screen
                            // gets the id as its name in that case.
                            detailIntent.putExtra("CONVERSATION_NAME", TextUtils.isEmpty(name) ? id : name.toString());
                            context.startActivity(detailIntent);
                        }
                    });
        }
    }

    @Override
    public MessageEntity getEntity() {
        return MessageEntity.PERSON;
    }
}
