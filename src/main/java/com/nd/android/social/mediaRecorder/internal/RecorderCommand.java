package com.nd.android.social.mediaRecorder.internal;

import android.os.Bundle;

import com.nd.android.social.mediaRecorder.activity.MediaRecorderActivity;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;

/**
 * 相机控制器
 */
public interface RecorderCommand {
	/**
	 * 获取当前状态
	 */
	int getState();
	/**
	 * 设置信息
	 */
	void setVideoInfo(VideoInfo videoInfo);
	/**
	 * @return 拍摄时长
	 */
	int getDuration();
	/**
	 * 设置拍摄项目
	 */
	void setOption(RecorderOption option);
	/**
	 * 设置拍摄输出路径
	 */
	void setOutputPath(String path);
	/**
	 * 保存状态
	 */
	void saveState(Bundle outState);
	/**
	 * 恢复状态
	 */
	void restoreState(Bundle savedInstanceState);
	/**
	 * 开始拍摄
	 */
	void start();
	/**
	 * 停止拍摄
	 */
	void stop();
	/**
	 * 释放拍摄资源
	 */
	void release();
	/**
	 * 设置是否切换到前置摄像头
	 */
	void setFrontCamera(boolean isFontCamera);
	/**
	 * @return 是否处于准备拍摄阶段
	 */
	boolean isReady();
	/**
	 * @return 是否正在拍摄
	 */
	boolean isRecording();
	/**
	 * @return 拍摄输出路径
	 */
	String getOutputPath();
	/**
	 * 设置事件监听器
	 */
	void setListener(MediaRecorderListener listener);
	/**
	 * @return 获取图片路径
	 */
	String getThumbPath();
	/**
	 * @return 相机是否打开
	 */
	boolean isCameraOpen();
	/**
	 * @return 是否已经准备
	 */
	boolean isPrepared();
	/**
	 * @return 是否启用镜像
	 */
	boolean isMirrored();
	/**
	 * The recorder screen's controls: the activity that hosts the preview, preview and recording
	 * (startPreview reports whether the camera preview runs), camera switch and flash, and the
	 * state kept across a configuration change.
	 */
	void setActivity(MediaRecorderActivity activity);
	void setRecorderOption(RecorderOption option);
	boolean startPreview();
	void stopPreview();
	void startRecord();
	void stopRecord();
	boolean hasRecord();
	boolean switchCamera();
	boolean isFrontCamera();
	boolean isCameraSwitchEnabled();
	void setFlashAvailable(boolean flashAvailable);
	boolean isFlashEnabled();
	String getFlashMode();
	void setFlashMode(String flashMode);
	void saveInstanceState(Bundle outState);
	void restoreInstanceState(Bundle savedInstanceState);
}
