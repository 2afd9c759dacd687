package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;

import com.nd.module_im.viewInterface.chat.bottom.DynamicBottomMenuManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 增加聊天窗口菜单: another component adds an entry ("name", opening "uri") to the input menu of
 * chats of a type ("type": 1 person, 2 group); "icon" is an optional drawable id.
 */
public class AddChatInputMenuHandler extends BaseEventReceiver {

    public AddChatInputMenuHandler() {
        super("im_add_chat_input_menu", "addChatInputMenu", false);
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable param) {
        if (param == null || param.get("type") == null || param.get("name") == null || param.get("uri") == null) {
            return null;
        }
        int type = Integer.parseInt(param.get("type").toString());
        int icon = param.get("icon") == null ? 0 : Integer.parseInt(param.get("icon").toString());
        DynamicBottomMenuManager.INSTANCE.addDynamicMenu(type, icon, param.get("name").toString(),
                param.get("uri").toString());
        return null;
    }
}
