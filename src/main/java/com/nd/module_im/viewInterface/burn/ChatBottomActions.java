/*
 * Builds the chat bottom menu: short video, take photo, picture and the burn toggle, in that
 * order, with a new list on each call.
 */
package com.nd.module_im.viewInterface.burn;

import android.support.annotation.NonNull;

import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.menu.ChatMenuItem;
import com.nd.module_im.viewInterface.chat.menu.MenuItemProvider;
import nd.sdp.android.im.sdk.im.conversation.Conversation;

import java.util.List;

/**
 * 底部菜单实现
 */
public class ChatBottomActions implements MenuItemProvider {
    private ChatBottomView chatBottomView;
    private BurnMode burnModeManager;

    /**
     * 构造函数
     */
    public ChatBottomActions(ChatBottomView bottomView, BurnMode burnModeManager) {
        chatBottomView = bottomView;
        this.burnModeManager = burnModeManager;
    }

    @NonNull
    @Override
    public List<ChatMenuItem> getMenuItems(Conversation conversation) {
        // The burn item gets a new toggle action and the flag as read now, so the list reflects
        // the state at call time; the conversation argument is not used.
        return new BottomMenuBuilder()
                .addShortVideo()
                .addTakePhoto(chatBottomView.getCameraAction())
                .addPicture()
                .addBurn(burnModeManager.createToggleAction(), burnModeManager.isEnabled())
                .getMenus();
    }
}
