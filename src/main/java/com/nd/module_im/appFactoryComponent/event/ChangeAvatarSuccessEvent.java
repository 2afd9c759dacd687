/*
 * Reacts to the avatar-changed event by dropping the cached person avatar of the logged-in user;
 * it is registered as synchronous and gives no feedback.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 切换头像成功事件后处理通用头像
 */
public class ChangeAvatarSuccessEvent extends BaseEventReceiver  {
	public ChangeAvatarSuccessEvent() {
		super("uc_on_change_avatar_success", "disposeChangeAvatar", true);
	}

	private MapScriptable handleChangeAvatar(Context context, MapScriptable par) {
		// Context and param are both ignored; only the cache entry for the current uid under the
		// PERSON type is removed.
		AvatarManger.instance.removeCache(MessageEntity.PERSON, ImGlobals.getCurrentUidString());
		return null;
	}

	@Override
	public MapScriptable handle(Context context, MapScriptable param) {
		return handleChangeAvatar(context, param);
	}
}
