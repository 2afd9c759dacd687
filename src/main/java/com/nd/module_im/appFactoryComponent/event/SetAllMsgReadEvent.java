/*
 * Clears every unread count when the tab-drag event names a chat list page; it never returns
 * feedback.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 设置消息全部已读事件
 */
public class SetAllMsgReadEvent extends BaseEventReceiver {
	public SetAllMsgReadEvent() {
		super("event_send_drag_tab_count", "setAllMsgRead", true);
	}

	private MapScriptable handleSetAllRead(MapScriptable par) {
		if (par == null || par.isEmpty()) {
			return null;
		}
		String page_name = (String) par.get("page_name");
		if(!TextUtils.isEmpty(page_name)){
			// Only chat_list and pad_chat_list trigger the clear; any other or missing page_name,
			// or a null or empty map, is ignored.
			if("chat_list".equals(page_name) || "pad_chat_list".equals(page_name)){
				ConversationUtils.clearAllUnreadCounts();
			}
		}
		return null;
	}

	@Override
	public MapScriptable handle(Context context, MapScriptable param) {
		return handleSetAllRead(param);
	}
}
