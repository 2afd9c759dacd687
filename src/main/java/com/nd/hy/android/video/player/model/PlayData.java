/*
 * Serializable bundle of playback settings that travels in the launching intent and is then filled
 * in and handed to the player controller. Most fields start with defaults: plugin config
 * "plt_vd_doc_and_exercise.xml", FitFill scaling, Standard quality, an empty title and mini screen
 * off. VideoPlayerActivity reads it from the intent, sets the container id, wraps the URL, title,
 * quality and start position into a one-item video list, then attaches the fragment manager and
 * frame layout just before starting playback. The view-bound fields are set only after the object
 * has been read back from the intent.
 */
package com.nd.hy.android.video.player.model;

import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Subtitle;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestionList;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * PlayData
 *
 * @description 播放数据
 */

@SuppressWarnings("unused")
public class PlayData implements Serializable {

    // 视频消息分发源
    private MessageType mMessageType;

    // 播放插件配置
    private String mPluginConfig = "plt_vd_doc_and_exercise.xml";

    // 视频列表
    private List<Video> mVideos;

    // 文档
    private Document mDocument;

    // 题目
    private VideoQuestionList mVideoExercise;

    // 字幕
    private List<Subtitle> mSubtitles;

    // 播放器容器
    private int mContainerId;

    // 封面地址
    private String mCoverUrl;

    // 标题
    private String mTitle = "";

    // 画面缩放类型
    private ScaleType mScaleType = ScaleType.FitFill;

    // 画面清晰度
    private Quality mQuality = Quality.Standard;

    // 是否有小屏幕，默认没有
    private boolean mMiniScreen = false;

    // 视频播放地址
    private String mVideoUrl;

    // 视频起始位置
    private long startPos;

    // debug模式
    private boolean debug;

    // fm
    private FragmentManager mFragmentManager;

    // fl
    private WeakReference<FrameLayout> mFrameLayout;

    /**
     * Returns true for every instance, whatever its fields hold.
     */
    public boolean isValid() {
        return true;
    }

    public List<Video> getVideos() {
        return mVideos;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list are seen here.
     */
    public void setVideos(List<Video> videos) {
        this.mVideos = videos;
    }

    public Document getDocument() {
        return mDocument;
    }

    public void setDocument(Document document) {
        this.mDocument = document;
    }

    public VideoQuestionList getVideoExercise() {
        return mVideoExercise;
    }

    public void setVideoExercise(VideoQuestionList videoExercise) {
        this.mVideoExercise = videoExercise;
    }

    public List<Subtitle> getSubtitles() {
        return mSubtitles;
    }

    public void setSubtitles(List<Subtitle> subtitles) {
        this.mSubtitles = subtitles;
    }

    public int getContainerId() {
        return mContainerId;
    }

    /**
     * Stays 0 until set; VideoPlayerActivity sets it to the same fl_video id whose view it later
     * passes to setFrameLayout.
     */
    public void setContainerId(int containerId) {
        this.mContainerId = containerId;
    }

    /**
     * Reads the mini-screen flag, false by default; VideoPlayerActivity passes it to
     * FullScreenHelper.setFullScreen during initScreen.
     */
    public boolean enableMiniScreen() {
        return mMiniScreen;
    }

    public void setMiniScreen(boolean miniScreen) {
        mMiniScreen = miniScreen;
    }

    /**
     * 播放组件配置
     *
     * @return 组件名
     */
    public String getPluginConfig() {
        return mPluginConfig;
    }

    /**
     * 设置播放组件配置
     *
     * @param pluginConfig 默认为 plt_vd_doc_and_exercise.xml
     */
    public void setPluginConfig(String pluginConfig) {
        // Overwrites the default config name; a null argument is stored as is.
        this.mPluginConfig = pluginConfig;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.mCoverUrl = coverUrl;
    }

    /**
     * Gives "" until setTitle is called, because the field starts as an empty string rather than
     * null.
     */
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        this.mScaleType = scaleType;
    }

    public Quality getQuality() {
        return mQuality;
    }

    public void setQuality(Quality quality) {
        this.mQuality = quality;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.mVideoUrl = videoUrl;
    }

    /**
     * Defaults to 0; VideoPlayerActivity copies it into the video's last position with a Manual
     * position type.
     */
    public long getStartPos() {
        return startPos;
    }

    public void setStartPos(long startPos) {
        this.startPos = startPos;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public void setFragmentManager(FragmentManager fm) {
        this.mFragmentManager = fm;
    }

    public FrameLayout getFrameLayout() {
        // Returns null in two cases: no layout was ever set, or the layout has since been
        // garbage-collected.
        return mFrameLayout != null ? mFrameLayout.get() : null;
    }

    public void setFrameLayout(FrameLayout fl) {
        // Wraps the layout in a new WeakReference on every call, so this object does not keep the
        // view, and the activity behind it, alive; passing null gives a reference whose get()
        // returns null.
        this.mFrameLayout = new WeakReference<>(fl);
    }

    public MessageType getMessageType() {
        return mMessageType;
    }

    public void setMessageType(MessageType messageType) {
        this.mMessageType = messageType;
    }

}
