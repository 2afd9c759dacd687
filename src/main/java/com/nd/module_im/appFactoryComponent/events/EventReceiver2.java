package com.nd.module_im.appFactoryComponent.events;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 平台事件接收者接口
 */
public interface EventReceiver2 {
	/**
	 * 反馈事件名称
	 * @return
	 */
	public String getEventName();
	/**
	 * 接收事件的方法名
	 * @return
	 */
	public String getMethodName();
	/**
	 * 该事件是否需要同步
	 * @return
	 */
	public boolean isSynchronous();
	/**
	 * 处理事件，如果需要返回反馈参数，则返回反馈
	 * @param context
	 * @param param
	 * @return
	 */
	public MapScriptable handle(Context context, MapScriptable param);
}
