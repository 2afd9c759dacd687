/*
 * File assistant entry: a click builds a chat intent for a fixed contact id with
 * ChatFragment_FileAssistant as its fragment class, and starts it from the given context unless
 * that context is null. It stays in the overflow menu, and a sort-order string must contain its
 * key aide for it to be listed.
 */
package com.nd.module_im.viewInterface.recentConversation.menu.entry;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;

public class FileAssistantMenuItem extends BaseTitleMenu {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_file_assistant);
    }

    @Override
    public int getIconId() {
        return R.drawable.chat_list_icon_computer;
    }

    @Override
    public void onClick(Context context) {
        if (context != null) {
            Intent chatIntent = ChatLaunchUtils.createChatIntent(context , "281474976720003" , null , "", ChatFragment_FileAssistant.class);
            context.startActivity(chatIntent);
        }
    }

    @Override
    public int getShowAsAction() {
        return MenuItem.SHOW_AS_ACTION_NEVER;
    }

    @Override
    public String getKey() {
        return "aide";
    }
}
