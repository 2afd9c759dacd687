package com.nd.android.social.mediaRecorder.internal;

import android.view.View;

/**
 * 相机控制view
 */
public interface RecorderView{
	/**
	 * @return 获取控制器
	 */
	RecorderCommand getRecorderCommand();
	/**
	 * 获取预览view
	 * @return view
	 */
	View getView();
	/**
	 * 设置事件监听器
	 */
	void setMediaRecorderListener(MediaRecorderListener listener);
	/**
	 * 设置view大小改变监听器
	 */
	void setRecorderViewChangeListener(RecorderViewChangeListener listener);
}
