/*
 * Launches the contact picker and the chat screens used to forward messages, images and files, and
 * to pick people or groups. Each entry point packs the payload and a search type into extras for
 * SelectContactActivity. The search type carries one of the nested click-action classes, and that
 * action decides what a tap on a result does: return the pick as the activity result, or confirm
 * and open the chat with the payload. Both confirmation paths end in openChat, which adds the
 * target's identity to the shared bundle and starts ChatActivity with the matching chat fragment.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.group.forward.ForwardConfirmDialog;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.search_v2.activity.SelectContactActivity;
import com.nd.module_im.search_v2.listener.ItemClickListener;
import com.nd.module_im.search_v2.pojo.GroupResult;
import com.nd.module_im.search_v2.pojo.PersonResult;
import com.nd.module_im.search_v2.type.GroupType;
import com.nd.module_im.search_v2.type.ISearchType;
import com.nd.module_im.search_v2.type.PersonType;
import com.nd.sdp.android.common.res.ThemeContextHelper;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * @title 消息转发的工具类(暂定两种转发,一种单人转发,一种支持多人和群的转发)
 */
public class ForwardUtils {
    /**
     * Sentinel meaning no repost_type is put in the bundle; any value of zero or more is stored as
     * given.
     */
    private static final int NO_REPOST_TYPE = -1;

    public static void forwardMessage(Context pContext, ISDPMessage sdpMessage) {
        forwardMessageWithType(pContext, sdpMessage, NO_REPOST_TYPE);
    }

    /**
     * 转发消息，可以指定是否支持多转发，或者打开别的聊天窗口
     * @param pContext
     * @param sdpMessage
     */
    public static void forwardMessageWithType(Context pContext, ISDPMessage sdpMessage, int REPOST_TYPE) {
        // A null context or a null message does nothing.
        if (pContext == null || sdpMessage == null) {
            return;
        }
        Intent intent = new Intent(pContext, SelectContactActivity.class);
        intent.putExtra("need_file_assist", true);
        Bundle pBundle = new Bundle();
        // The message travels as its toString form under repost_data, and repost_file records
        // whether it is a file message.
        boolean isFileMessage = sdpMessage instanceof IFileMessage;
        pBundle.putString("repost_content_type", sdpMessage.getContentType());
        pBundle.putString("repost_data", sdpMessage.toString());
        if (REPOST_TYPE >= 0) {
            pBundle.putInt("repost_type", REPOST_TYPE);
        }
        pBundle.putBoolean("repost_file", isFileMessage);
        // Tapping a person runs PersonChatAction and tapping a group runs GroupChatAction (the sub
        // search type); both lead to confirmForwardToChat.
        pBundle.putSerializable("search_type", new PersonType(PersonChatAction.class));
        pBundle.putString("title", pContext.getString(ResourceIds.StringRes2.im_chat_forward));

        ArrayList<ISearchType> subtypes = new ArrayList<>();
        subtypes.add(new GroupType(GroupChatAction.class));
        pBundle.putSerializable("sub_search_type", subtypes);
        intent.putExtras(pBundle);
        pContext.startActivity(intent);
    }

    //转发单张图片
    public static void forwardImage(Context pContext, String bmpPath) {
        // Same launch as forwardMessage but for a local image path. repost_type is fixed at 1, and
        // a blank path is ignored.
        if (pContext == null || TextUtils.isEmpty(bmpPath)) {
            return;
        }
        Intent intent = new Intent(pContext, SelectContactActivity.class);
        intent.putExtra("need_file_assist", true);
        Bundle pBundle = new Bundle();
        pBundle.putString("repost_content_type", ChatFragment.PICTURE_TYPE);
        pBundle.putString("repost_data", bmpPath);
        pBundle.putInt("repost_type", 1);
        // The Open actions send a selection through ForwardConfirmDialog and forwardToChat rather
        // than the plain confirmation dialog.
        pBundle.putSerializable("search_type", new PersonType(PersonOpenAction.class));
        pBundle.putString("title", pContext.getString(ResourceIds.StringRes2.im_chat_forward));

        ArrayList<ISearchType> subtypes = new ArrayList<>();
        subtypes.add(new GroupType(GroupOpenAction.class));
        pBundle.putSerializable("sub_search_type", subtypes);
        intent.putExtras(pBundle);
        pContext.startActivity(intent);
    }

    /**
     * Identical to forwardImage except that the path is sent with the file content type instead of
     * the picture type.
     */
    public static void forwardPhoto(Context pContext, String bmpPath) {
        if (pContext == null || TextUtils.isEmpty(bmpPath)) {
            return;
        }
        Intent intent = new Intent(pContext, SelectContactActivity.class);
        intent.putExtra("need_file_assist", true);
        Bundle pBundle = new Bundle();
        pBundle.putString("repost_content_type", ChatFragment.FILE_TYPE);
        pBundle.putString("repost_data", bmpPath);
        pBundle.putInt("repost_type", 1);
        pBundle.putSerializable("search_type", new PersonType(PersonOpenAction.class));
        pBundle.putString("title", pContext.getString(ResourceIds.StringRes2.im_chat_forward));

        ArrayList<ISearchType> subtypes = new ArrayList<>();
        subtypes.add(new GroupType(GroupOpenAction.class));
        pBundle.putSerializable("sub_search_type", subtypes);
        intent.putExtras(pBundle);
        pContext.startActivity(intent);
    }

    //选择联系人
    public static void selectContacts(Activity activity, int requestCode, boolean showVOrg) {
        // PersonPickAction sends the chosen uid back as the "uid" extra with RESULT_OK; show_vorg
        // is passed to the picker unchanged.
        Intent intent = new Intent(activity, SelectContactActivity.class);
        intent.putExtra("search_type", new PersonType(PersonPickAction.class));
        intent.putExtra("title", activity.getString(ResourceIds.StringRes2.im_chat_select_contacts));
        intent.putExtra("show_vorg", showVOrg);
        activity.startActivityForResult(intent, requestCode);
    }

    //选择联系人或群
    public static void selectContactsWithGroups(Activity activity, int requestCode) {
        // The picked person or group comes back as contactId plus contactType, 1 for a person and
        // 2 for a group.
        Intent intent = new Intent(activity, SelectContactActivity.class);
        intent.putExtra("search_type", new PersonType(PersonForwardAction.class));

        ArrayList<ISearchType> subtypes = new ArrayList<>();
        subtypes.add(new GroupType(GroupForwardAction.class));
        intent.putExtra("sub_search_type", subtypes);

        intent.putExtra("title", activity.getString(ResourceIds.StringRes2.im_chat_select_contacts));
        activity.startActivityForResult(intent, requestCode);
    }

    //选择联系人（仅搜索)
    public static void openContactSearch(Activity activity, String title,
                                         Class<? extends ItemClickListener<PersonResult>> onPersonClickClass) {
        // Started without a result, so the supplied click class alone decides what happens on a
        // tap.
        Intent intent = new Intent(activity, SelectContactActivity.class);
        intent.putExtra("search_type", new PersonType(onPersonClickClass));
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * The given bundle is modified. On confirmation repost_type is overwritten with 1 before
     * openChat adds the chat fields; a declined dialog leaves it as it was.
     */
    public static void forwardToChat(final Context pContext, final EntityGroupType type, final String contactId,
                                     final String convId, final String chatName, final Bundle pBundle) {
        new ForwardConfirmDialog(pContext, pBundle, contactId, null, type, new ForwardConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirmed(boolean result) {
                if (result) {
                    pBundle.putInt("repost_type", 1);
                    openChat(pBundle, type, contactId, convId, chatName, pContext);
                }
            }
        }).show();
    }

    public static void openChat(Bundle pBundle, EntityGroupType type, String contactId, String convId,
                                String chatName, Context pContext) {
        // These keys are written into the caller's bundle, so the same object carries both the
        // forward payload and the target chat to ChatActivity.
        pBundle.putString("chatType", type.getTypeString());
        pBundle.putString("contactId", String.valueOf(contactId));
        pBundle.putString("conversationId", convId);
        pBundle.putString("name", chatName);

        Class<? extends ChatFragment> aClass;
        // Only group and one-to-one chats have a fragment. Any other type returns before anything
        // is started, but only after the bundle has been filled.
        if (type == EntityGroupType.GROUP) {
            aClass = ChatFragment_Group.class;
        } else if (type == EntityGroupType.P2P) {
            aClass = ChatFragment_P2P.class;
        } else {
            return;
        }

        Intent intent = new Intent(pContext, ChatActivity.class);
        // ChatActivity receives the fragment class to host as the "type" extra.
        intent.putExtra("type", aClass);
        intent.putExtras(pBundle);
        pContext.startActivity(intent);

        //关闭选择联系人页面
        if (pContext instanceof Activity) {
            ((Activity) pContext).setResult(Activity.RESULT_OK);
            ((Activity) pContext).finish();
        }
    }

    /**
     * Shows an OK/Cancel dialog naming the target chat; Cancel does nothing.
     */
    private static void confirmForwardToChat(final Context pContext, final EntityGroupType type, final String contactId,
                                             final String convId, final String chatName,
                                             final Bundle pBundle) {
        String content = pContext.getString(ResourceIds.StringRes2.im_chat_confirm_forward_to, chatName);
        new MaterialDialog.Builder(pContext).title(ResourceIds.StringRes2.im_chat_forward_msg).content(content).positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel).callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Defaults repost_type to 0 only when the bundle has none, so any value
                        // already stored is kept.
                        if (!pBundle.containsKey("repost_type"))
                            pBundle.putInt("repost_type", 0);

                        openChat(pBundle, type, contactId, convId, chatName, pContext);
                    }
                }).show();
    }

    /**
     * Ends the picker with RESULT_OK and the uid in the "uid" extra.
     */
    public static void returnPickedUid(Activity pActivity, String pUid) {
        Intent data = new Intent();
        data.putExtra("uid", pUid);
        pActivity.setResult(Activity.RESULT_OK, data);
        pActivity.finish();
    }

    /**
     * Ends the picker with RESULT_OK, passing contactId and contactType back to the caller.
     */
    public static void returnPickedContact(Activity pActivity, String contactId, int contactType) {
        Intent data = new Intent();
        data.putExtra("contactId", contactId);
        data.putExtra("contactType", contactType);
        pActivity.setResult(Activity.RESULT_OK, data);
        pActivity.finish();
    }

    /**
     * Result-returning action for group hits in selectContactsWithGroups; it reports the group id
     * with contact type 2.
     */
    public static class GroupForwardAction implements ItemClickListener<GroupResult> {
        @Override
        public void onItemClick(View v, GroupResult data, Bundle extras) {
            returnPickedContact(ThemeContextHelper.getActivity(v.getContext()), data.getGid(), 2);
        }
    }

    /**
     * Person counterpart of GroupForwardAction, reporting the uid with contact type 1.
     */
    public static class PersonForwardAction implements ItemClickListener<PersonResult> {
        @Override
        public void onItemClick(View v, PersonResult data, Bundle extras) {
            returnPickedContact(ThemeContextHelper.getActivity(v.getContext()), data.getUid(), 1);
        }
    }

    /**
     * Used by selectContacts to hand back only the uid.
     */
    public static class PersonPickAction implements ItemClickListener<PersonResult> {
        @Override
        public void onItemClick(View v, PersonResult data, Bundle extras) {
            returnPickedUid(ThemeContextHelper.getActivity(v.getContext()), data.getUid());
        }
    }

    /**
     * Forward action for group hits from forwardMessage. It asks for confirmation with the group
     * name and passes the tap's extras bundle through to openChat.
     */
    public static class GroupChatAction implements ItemClickListener<GroupResult> {
        @Override
        public void onItemClick(View v, GroupResult data, Bundle extras) {
            confirmForwardToChat(v.getContext(), EntityGroupType.GROUP, data.getGid(), data.getConvId(),
                    data.getName(), extras);
        }
    }

    /**
     * Person counterpart, titled by the nickname.
     */
    public static class PersonChatAction implements ItemClickListener<PersonResult> {
        @Override
        public void onItemClick(View v, PersonResult data, Bundle extras) {
            confirmForwardToChat(v.getContext(), EntityGroupType.P2P, data.getUid(), data.getConvId(),
                    data.getNickname(), extras);

        }
    }

    /**
     * Image and file forward action for groups. It passes a null chat name, so ChatActivity gets a
     * null "name" extra.
     */
    public static class GroupOpenAction implements ItemClickListener<GroupResult> {
        @Override
        public void onItemClick(View v, GroupResult data, Bundle extras) {

            forwardToChat(v.getContext(), EntityGroupType.GROUP, data.getGid(), data.getConvId(), null, extras);

        }
    }

    /**
     * Person counterpart, which does pass the nickname as the chat name.
     */
    public static class PersonOpenAction implements ItemClickListener<PersonResult> {
        @Override
        public void onItemClick(View v, PersonResult data, Bundle extras) {
            forwardToChat(v.getContext(), EntityGroupType.P2P, data.getUid(), data.getConvId(),
                    data.getNickname(), extras);
        }
    }

}
