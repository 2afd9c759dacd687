/*
 * Holds the settings for one video capture: frame size, bit rate, duration limits, mirroring, and
 * the video and thumbnail file paths. Most setters return the instance for chaining. Getters for
 * paths and durations fill in defaults lazily, so the first read of an unset path creates it in
 * the MediaRecorder folder given by CameraUtils, and later reads return that same path.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.media.CamcorderProfile;
import android.text.TextUtils;

import com.nd.android.social.mediaRecorder.util.CameraUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.UUID;

/**
* 视频拍摄各项
 */
public class RecorderOption implements Serializable{
	private static final long serialVersionUID = 1L;
	/** 默认拍摄时间 30秒钟*/
	public static final int DEFAULT_MAX_DURATION = 30;
	/** 默认最短拍摄时间 1秒钟*/
	public static final int DEFAULT_MIN_DURATION = 1;
	/** 最大码率 每秒计算设置*/
	public static final int MAX_VIDEO_BIT_RATE = 720000;
	/** 最小码率 每秒计算设置*/
	public static final int MIN_VIDEO_BIT_RATE = 192000;
	/** 保存的文件路径*/
	private String mVideoOutputPath;
	/** 保存的略缩图的文件路径*/
	private String mVideoThumbPath;
	/** 视频宽度*/
    private int mVideoWidth;
    /** 视频高度*/
    private int mVideoHeight;
	/** 最大可拍摄时长.单位秒*/
	private int mMaxVideoDuration;
	/** 最小可拍摄时长.单位秒*/
	private int mMinVideoDuration;
	/** 码率*/
	private int mVideoBitRate;
	/** 是否输出视频指定大小的*/
	private boolean mIsExactly = false;
	/** 是否需要镜像*/
	private boolean mNeedVideoMirror = false; 
	/**
	 * 构造方法
	 */
	public RecorderOption(int videoWidth, int videoHeight) {
		super();
		this.mVideoWidth = videoWidth;
		this.mVideoHeight = videoHeight;
	}
	/**
	 * @return 视频宽度
	 */
	public int getVideoWidth() {
        return mVideoWidth;
    }
	/**
	 * 设置视频宽度
	 */
    public RecorderOption setVideoWidth(int videoWidth) {
        this.mVideoWidth = videoWidth;
        return this;
    }
    /**
     * @return 获取视频高度
     */
    public int getVideoHeight() {
        return mVideoHeight;
    }
    /**
     * @param videoHeight 设置视频高度
     * @return 返回实例
     */
    public RecorderOption setVideoHeight(int videoHeight) {
        this.mVideoHeight = videoHeight;
        return this;
    }
    /**
     * 设置是否需要按照指定的值输出
     * @param value true代表输出指定大小，false代表按照比例输出
     */
    public RecorderOption setIsExactly(boolean value){
    	this.mIsExactly = value;
    	return this;
    }
    /**
     * @return 是否启动了指定值输出
     */
    public boolean isExactly(){
    	return this.mIsExactly;
    }
    /**
     * @return 获取输出路径
     */
    public String getVideoOutputPath(Context context) {
		// An empty path, whether never set or left empty by a failed default, makes each call try
		// again to build a default.
		if (TextUtils.isEmpty(mVideoOutputPath)) {
			mVideoOutputPath = getDefaultOutputPath(context);
		}
		return mVideoOutputPath;
	}

	public RecorderOption setVideoOutputPath(String videoOutputPath) {
		this.mVideoOutputPath = videoOutputPath;
		return this;
	}
	/**
	 * 获取默认路径
	 */
	private static String getDefaultOutputPath(Context context){
		// Builds a random Video<uuid>.mp4 name. If that file already exists it is deleted,
		// otherwise an empty file is created; the absolute path is returned either way. An
		// IOException from file creation is logged and yields an empty string.
		try{
			File folder = CameraUtils.getEnvironmentDirectory(context, "MediaRecorder");
			File file = new File(folder, "Video" + UUID.randomUUID().toString() + ".mp4");
			if (file.exists())
				file.delete();
			else
				file.createNewFile();
			return file.getAbsolutePath();
		}catch(IOException e){
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * @return 略缩图的文件路径
	 */
	public String getVideoThumbPath(Context context) {
		// Unlike the video path, the thumbnail path only reserves a random <uuid>.jpg name: an
		// existing file with that name is deleted, but no new file is created.
		if(TextUtils.isEmpty(mVideoThumbPath)){
			File folder = CameraUtils.getEnvironmentDirectory(context, "MediaRecorder");
			String uuidForThumb = UUID.randomUUID().toString();
			File file = new File(folder, UUID.randomUUID().toString() + ".jpg");
			if(file.exists())
				file.delete();
			mVideoThumbPath = file.getAbsolutePath();
		}
		return mVideoThumbPath;
	}

	/**
	 * 设置略缩图的文件路径
	 */
	public void setVideoThumbPath(String videoThumbPath) {
		this.mVideoThumbPath = videoThumbPath;
	}

	/**
	 * @return 最长拍摄视频时长
	 */
	public int getMaxVideoDuration() {
		// Values of 1 or below, including the unset 0, are replaced by and stored as the 30-second
		// default; e.g. 1 becomes 30 while 2 stays 2.
		if(mMaxVideoDuration <= DEFAULT_MIN_DURATION)
			mMaxVideoDuration = DEFAULT_MAX_DURATION;
		return mMaxVideoDuration;
	}

	/**
	 * 设置拍摄视频最长时长
	 * @param maxVideoDuration 单位秒
	 */
	public RecorderOption setMaxVideoDuration(int maxVideoDuration) {
		this.mMaxVideoDuration = maxVideoDuration;
		return this;
	}

	/**
	 * 获得最短设置时长
	 * @return 单位秒
	 */
	public int getMinVideoDuration() {
		// Zero or negative values become the 1-second default and are stored; e.g. -5 reads back
		// as 1.
		if(mMinVideoDuration <= 0)
			mMinVideoDuration = DEFAULT_MIN_DURATION;
		return mMinVideoDuration;
	}

	/**
	 * 设置拍摄视频最小时长
	 * @param minVideoDuration 单位秒
	 */
	public void setMinVideoDuration(int minVideoDuration) {
		this.mMinVideoDuration = minVideoDuration;
	}

	/**
	 * Package-private; RecorderTextureView reads it when applying a front-camera preview to decide
	 * whether to flip it horizontally.
	 */
	boolean isNeedVideoMirror() {
		return mNeedVideoMirror;
	}

	void setNeedVideoMirror(boolean value) {
		mNeedVideoMirror = value;
	}

	/**
	 * 获取拍摄码率
	 */
	public int getVideoBitRate() {
		return mVideoBitRate;
	}

	/**
	 * 设置拍摄码率
	 */
	public RecorderOption setVideoBitRate(int videoBitRate) {
		this.mVideoBitRate = videoBitRate;
		return this;
	}
	/**
	 * 获取默认设置项
	 */
    public static RecorderOption getDefaultRecorderOption(){
        // Takes frame size and bit rate from the camcorder's 480p profile and sets the maximum
        // duration to the 30-second default.
        CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        return new RecorderOption(profile.videoFrameWidth, profile.videoFrameHeight).setVideoBitRate(profile.videoBitRate)
                .setMaxVideoDuration(RecorderOption.DEFAULT_MAX_DURATION);
    }
    /**
     * 检查拍摄设置是否有效
     */
    public boolean checkIsValidSize(){
    	// Valid only when height is positive and width is strictly greater, i.e. landscape; e.g.
    	// 640x480 passes while 480x640 and 480x480 fail.
    	if(mVideoHeight <=0)
    		return false;
    	if(mVideoWidth <= mVideoHeight)
    		return false;
    	return true;
    }
}
