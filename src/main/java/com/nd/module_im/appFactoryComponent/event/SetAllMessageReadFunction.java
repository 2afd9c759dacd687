/*
 * Calls the conversation utility that clears all unread counts, ignores the parameters, and
 * returns null.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class SetAllMessageReadFunction extends BaseEventReceiver {

	public SetAllMessageReadFunction() {
		super("", "setAllMessageRead", true);
	}
	
	@Override
	public MapScriptable handle(Context context, MapScriptable param) {
		ConversationUtils.clearAllUnreadCounts();
		return null;
	}
}
