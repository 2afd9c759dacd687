/*
 * Chat menu entry that opens the net disk page in single-choice mode for a result. Before opening,
 * a conversation of type IdentifiedConversation must have a non-empty identity; otherwise a toast
 * is shown and nothing opens. Other conversation types skip that check.
 */
package com.nd.module_im.viewInterface.chat.menu;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.conversation.IdentifiedConversation;

public class NetDiskMenuItem implements ChatMenuItem {

    /**
     * Required; its identity is checked on each click.
     */
    @NonNull
    private Conversation conversation;
    private boolean firstClick = true;

    public NetDiskMenuItem(@NonNull Conversation conversation) {
        this.conversation = conversation;
    }

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(R.string.im_chat_attach_net_disk);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_bottom_icon_cloud;
    }

    @Override
    public void onClick(final Context context) {
        // Only IdentifiedConversation instances are checked. An empty or null identity stops the
        // click before the event is logged.
        if (conversation instanceof IdentifiedConversation
                && TextUtils.isEmpty(((IdentifiedConversation) conversation).getIdentity())) {
            ToastUtils.showToastRes(context, R.string.im_chat_conversation_init_id_fail);
            return;
        }
        if (firstClick) {
            firstClick = false;
        }
        EventAspect.triggerEvent("IM_talk_input", "发送云盘文件");
        // The page is started from the activity resolved from the click context, which the
        // listener below returns.
        Activity activity = ThemeContextHelper.getActivity(context);
        goNetDisk(activity);
    }

    private void goNetDisk(final Activity activity) {
        ICallBackListener callBackListener;
        callBackListener = new ICallBackListener() {
            @Override
            public int getRequestCode() {
                // Request code handed to AppFactory with the net disk page.
                return 26;
            }

            @Override
            public Activity getActivityContext() {
                return activity;
            }
        };
        // The query parameter asks the page for single-choice file selection.
        AppFactory.instance().goPageForResult(
                new PageUri("cmp://com.nd.social.netdisk/netdisk_main?netdisk_key_file_list_activity_mode=netdisk_key_single_choice"),
                callBackListener);
    }
}
