/*
 * Supplies the chat menu entries for a given conversation; the returned list is declared non-null.
 */
package com.nd.module_im.viewInterface.chat.menu;

import android.support.annotation.NonNull;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.Conversation;

public interface MenuItemProvider {
    @NonNull
    List<ChatMenuItem> getMenuItems(@NonNull Conversation conversation);
}
