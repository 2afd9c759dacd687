/*
 * Turns request failures into toast messages shown through the application context, so no activity
 * is needed. Transport codes 1001 and 1002 get fixed network-error and timeout strings. Any other
 * code defers to getErrorPromptResId with the server error code. Subclasses supply the remaining
 * ResponseCallback methods and may override the hook.
 */
package com.nd.android.slp.teacher.net;

import com.nd.android.component.mafnet.ResponseCallback;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.common.base.res.AppResources;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 提供基础错误处理的回调
 * @param <T> 返回数据的类型
 * */
public abstract class HttpErrorCallback<T> implements ResponseCallback<T> {

    @Override
	public void onError(int code, String errorCode, String msg) {
		// -1 means no prompt, but every switch branch assigns resId, so only the hook can leave it
		// at -1.
		int resId = -1;
		switch (code) {
		case 1001:
			resId = AppResources.string.str_common_network_error;
			break;
		case 1002:
			resId = AppResources.string.str_common_network_timeout;
			break;
		default:
			// With the default hook, every other code shows the generic data-failure string; an
			// override returning -1 suppresses the toast.
			resId = getErrorPromptResId(errorCode);
			break;
		}
		if (resId != -1) {
		    ToastUtils.getInstance().show(AppFactory.instance().getApplicationContext(), resId);
		}
	}


	/**
     * 获取友好错误提示，在通用的1001（网络错误）
     * 和1002（网络超时）
     * 错误以外的错误
     * @return 友好提示的错误字符串资源ID，返回-1时不提示。
     * */
	protected int getErrorPromptResId(String errorCode) {
        return AppResources.string.str_get_data_failed;
	}
}
