/*
 * Plugin container that owns one video playback session. The Builder feeds a constructor that
 * validates container id and host, registers a GestureController under a per-instance tag and sets
 * up the plugin application and a content listener; initEngine then creates the engine, acquires a
 * wake lock and sets engineReady. Videos from the content source fill videoList but are forwarded
 * only once the engine is ready, and playVideo and the other playback calls pass through
 * GestureController before-hooks that can veto them. Teardown runs either synchronously in
 * release() or through the RxJava chain in releaseAsync, both guarded by destroying and ending
 * with released set.
 */
package com.nd.sdp.ele.android.video;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.PluginContainer;
import com.nd.hy.android.plugin.frame.app.SimpleLifeCycleListener;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.sdp.ele.android.video.common.logging.ErrorReporter;
import com.nd.sdp.ele.android.video.common.preference.PlayerPreferences;
import com.nd.sdp.ele.android.video.core.EngineVideoListenerAdapter;
import com.nd.sdp.ele.android.video.core.GestureController;
import com.nd.sdp.ele.android.video.core.VideoToolBar;
import com.nd.sdp.ele.android.video.core.exception.EnvironmentException;
import com.nd.sdp.ele.android.video.core.exception.NullContainerFoundException;
import com.nd.sdp.ele.android.video.core.exception.NullPointerAppDelegateException;
import com.nd.sdp.ele.android.video.core.listener.ReleaseListener;
import com.nd.sdp.ele.android.video.core.listener.VideoPlayerListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.core.system.Brightness;
import com.nd.sdp.ele.android.video.core.system.VolumeController;
import com.nd.sdp.ele.android.video.engine.VideoEngine;
import com.nd.sdp.ele.android.video.engine.VideoEngineFactory;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.strategy.VideoSourceSelector;
import com.nd.sdp.ele.android.video.support.VideoLog;
import com.nd.sdp.ele.android.video.support.WakeLockHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoPlayer extends PluginContainer {
    /**
     * Shared by all players and incremented in each constructor before instanceTag is built, so
     * the second player built gets the class name followed by 2; nothing shown ever decrements it.
     */
    private static int instanceCount = 0;
    private VideoConfig configuration;
    private VideoPlayerHost appDelegate;
    /**
     * Key returned by getTag(); it registers and looks up this player's GestureController and tags
     * the content and engine listeners.
     */
    private String instanceTag;
    private int containerId = 0;
    private PluginApplication<VideoPlayer> pluginApplication;
    private VideoEngine engine;
    private View coverView;
    private VideoContentListener contentListener;
    /**
     * Last list delivered by the content listener, cleared and refilled on every delivery;
     * getVideo and playVideo index into it.
     */
    private List<Video> videoList = new ArrayList<>();
    private String coverUrl;
    /**
     * Used while no engine exists; initEngine applies it to each new engine.
     */
    private ScaleType scaleType = ScaleType.FitFill;
    private VideoPlayerListener playerListener;
    private Video currentVideo;

    /**
     * 是否初始化
     */
    private boolean engineStarted;

    /**
     * 是否正在销毁
     */
    private boolean destroying;

    /**
     * Set to true at the end of release(), markReleased or onReleaseError; only the constructor
     * sets it to false.
     */
    private boolean released;
    /**
     * Set once initEngine has created an engine; until then the content listener stores videos
     * without forwarding them.
     */
    private boolean engineReady;
    /**
     * Makes attachContainer one-shot, so the attach done by every initEngine call happens only the
     * first time.
     */
    private boolean containerAttached;
    private WakeLockHelper wakeLock;

    /**
     * 视频源选择的标志 (VideoSourceSelector: 1 严格模式, 2 每种清晰度各取一个)
     */
    private int selectionFlags = 5;
    private VideoSourceSelector sourceSelector;
    private VolumeController volumeController;
    private VideoSource contentProvider;
    /**
     * Forwards plugin pause and resume to the current engine and, when the plugin is created,
     * attaches contentListener to a provider that setContentProvider could not attach yet.
     */
    private SimpleLifeCycleListener lifeCycleListener = new SimpleLifeCycleListener()
    {

        // Counts resumes so the first onResume is not forwarded; from the second resume on the
        // engine's onResume is called.
        private int onResumeCount = 0;

        @Override
        public void onPause()
        {
            super.onPause();
            if (engine != null)
            {
                engine.onPause();
            }
        }

        //页面激活
        @Override
        public void onResume()
        {
            super.onResume();
            if (onResumeCount > 0 && engine != null)
            {
                engine.onResume();
            }

            onResumeCount++;
        }

        @Override
        public void onCreated() {
            // A provider set before the plugin core existed skipped addListener in
            // setContentProvider, so it is connected here, before the base onCreated runs.
            if(contentProvider != null){
                contentProvider.addListener(contentListener);
            }
            super.onCreated();
        }
    };

    /**
     * configuration must be set on the Builder because its plugin path is read without a check.
     * The counter and tag are updated before validation, so a rejected build still uses up a tag
     * number; the three checks come before GestureController.register, so a failed build registers
     * nothing. VolumeController is created last because getContext() needs appDelegate.
     */
    private VideoPlayer(Builder builder) {
        instanceCount++;

        instanceTag = VideoPlayer.class.getName() + instanceCount;

        this.appDelegate = builder.appDelegate;
        this.containerId = builder.containerId;
        this.configuration = builder.configuration;

        this.released = false;

        // 0 is the Builder's default, so a container id that was never set is rejected.
        if(containerId == 0){
            throw new NullContainerFoundException();
        }

        if(appDelegate == null){
            throw new NullPointerAppDelegateException();
        }

        if(appDelegate.getFragmentManager() == null){
           throw new EnvironmentException();
        }

        // Must precede every GestureController.get(tag) made later by the playback methods,
        // initEngine and release.
        GestureController.register(getTag());


        initPluginHost(configuration.getPluginPath());
        initContentListener();

        volumeController = new VolumeController(getContext());
    }

    /**
     * Subscribes lifeCycleListener so engine pause and resume follow the plugin application's
     * lifecycle.
     */
    private void initPluginHost(String pluginConfiguration) {
        pluginApplication = new PluginApplication(this, pluginConfiguration);
        pluginApplication.addLifeCycleListener(lifeCycleListener);
    }

    /**
     * The subclass copies each delivered list into videoList, a null list leaving it empty, and
     * calls the superclass handler only when engineReady, so deliveries before initEngine are kept
     * locally but not passed on.
     */
    private void initContentListener() {
        contentListener = new VideoContentListener(this.getTag()){
            @Override
            public void onContentLoadingComplete(List<Video> videoList) {
                VideoPlayer.this.videoList.clear();
                if(videoList != null){
                    VideoPlayer.this.videoList.addAll(videoList);
                }
                //TODO 如果分页加载需要做处理
                if(engineReady){
                    super.onContentLoadingComplete(videoList);
                }
            }
        };
    }

    /**
     * 将界面附着到窗体上
     * @param containerId
     */
    public void attachContainer(int containerId){
        // Only the first call attaches; initEngine always passes the Builder's containerId here.
        if(containerAttached){
            return;
        }
        containerAttached = true;
        pluginApplication.attach(containerId);
    }

    public void setOnVideoPlayerListener(PluginApplication.OnPluginListener<VideoPlayer> onVideoPlayerListener) {
        pluginApplication.setOnPluginListener(onVideoPlayerListener);
    }

    public VideoEngine getEngine() {
        return engine;
    }

    /*===========播放器相关===========*/

    /**
     * 播放器占位图
     * @return
     */
    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * 设置播放器占位图
     * @param coverUrl
     */
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public String getTag() {
        return this.instanceTag;
    }

    /**
     * Uses the type VideoEngineFactory reports, the same value playVideo checks to choose between
     * its two engine.playVideo overloads.
     */
    public void initDefaultEngine() {
        initEngine(VideoEngineFactory.getEngineType());
    }

    /**
     * May be called again: a previous engine is destroyed and its wake lock released before a new
     * one is created. engineStarted is set even when the factory returns null, so isInitialized()
     * can be true while hasEngine() is false.
     */
    public void initEngine(EngineType engineType) {
        engineStarted = true;

        attachContainer(containerId);

        if (engine != null) {
            engine.onDestroy();
        }
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }

        engine = VideoEngineFactory.createEngine(appDelegate.getContext(), engineType);
        // With no engine created, engineReady, the wake lock field and the gesture listener are
        // left as they were, and playback calls do nothing through their null checks.
        if (engine == null) {
            Log.e(VideoPlayer.class.getSimpleName(), "========> not found video engine");
        } else {

            //设置播放器配置信息
            engine.setOnEngineVideoListener(new EngineVideoListenerAdapter(this.getTag()));
            // Applies a scale chosen through setScaleType while no engine existed.
            engine.setScale(scaleType);
            engine.onCreate();

            //设置控制
            wakeLock = new WakeLockHelper(this.getContext());
            // The wake lock held from here is released by release() or by the async wake-lock
            // step.
            wakeLock.acquire();

            PlayerPreferences.setPreference(this.getContext(), true);

            // Deliveries from now on are forwarded; a list that arrived earlier stays only in
            // videoList.
            engineReady = true;
            // Hands the current playerListener, possibly null, to this instance's
            // GestureController.
            GestureController.get(instanceTag).setPlayerListener(playerListener);
        }

    }

    /**
     * 停止播放并回收播放器所有资源
     * 同步方法请谨慎使用
     */
    public void release(){
        // Runs every teardown step on the calling thread in this order: flag the engine,
        // unregister gestures, show the cover, destroy the engine, release a BaseVideoSource,
        // destroy the plugin application, release the wake lock. A call made while a release is in
        // progress returns at once; a call after completion passes the guard again and finds most
        // fields null.
        if(destroying){
            return;
        }
        destroying = true;
        if(engine != null){
            engine.setDestroy(true);
        }
        //销毁时，容器状态复位
        GestureController.get(this.getTag()).unregister();

        // The cover is shown again and its reference dropped, so a later playVideo posts no hide
        // task.
        if(coverView != null){
            coverView.setVisibility(View.VISIBLE);
            coverView = null;
        }

        if(engine != null){
            engine.onDestroy();
            engine = null;
        }

        if(contentProvider != null){
            // Only a BaseVideoSource has a release step; other VideoSource implementations are
            // simply dropped.
            if(contentProvider instanceof BaseVideoSource){
                ((BaseVideoSource)contentProvider).release();
            }
            contentProvider = null;
        }

        if(pluginApplication != null){
            pluginApplication.destroy();
            pluginApplication = null;
        }

        if(wakeLock != null){
            wakeLock.release();
        }

        this.released = true;

        // Clearing the flag keeps the guard from blocking later calls.
        destroying = false;
    }

    /**
     * 停止播放并回收播放器所有资源
     * 异步方法，在回收完毕播放器全部资源后回调onReleased方法，该方法在主线程中执行
     * 播放器初始化操作不可在回调中进行
     */
    public void releaseAsync(final ReleaseListener listener){
        // The engine flag, gesture unregister and cover reset run synchronously on the caller's
        // thread. The rest runs on the io scheduler in the order engine, content provider, plugin,
        // wake lock, and markReleased then notifies the listener on the main thread. If a step
        // throws, RxJava skips the later steps and ReleaseErrorAction still marks the player
        // released and notifies the listener. While destroying is set the method returns without
        // ever calling the listener.
        if(destroying){
            return;
        }
        destroying = true;
        if(engine != null){
            engine.setDestroy(true);
        }
        //销毁时，容器状态复位
        GestureController.get(this.getTag()).unregister();

        if(coverView != null){
            coverView.setVisibility(View.VISIBLE);
            coverView = null;
        }

        // just emits the listener once; each doOnNext action receives it as its Object argument
        // and casts it back.
        Observable.just(listener).subscribeOn(Schedulers.io())
                .doOnNext(ReleaseEngineAction.create(this))
                .doOnNext(ReleaseContentProviderAction.create(this))
                .doOnNext(ReleasePluginAction.create(this))
                .doOnNext(ReleaseControllerAction.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MarkReleasedAction.create(this), ReleaseErrorAction.create(this, listener));

    }


    /*===========logic method===========*/

    final void releaseEngine(ReleaseListener rListener) {
        // Reached from ReleaseEngineAction on the io scheduler; destroys and drops the engine as
        // release() does.
        if (engine != null) {
            engine.onDestroy();
            engine = null;
        }
    }

    /**
     * Reached from ReleaseContentProviderAction; releases a BaseVideoSource and drops any
     * provider, as release() does.
     */
    final void releaseContentProvider(ReleaseListener rListener) {
        if(contentProvider != null){
            if(contentProvider instanceof BaseVideoSource){
                ((BaseVideoSource)contentProvider).release();
            }
            contentProvider = null;
        }
    }

    /**
     * Private, so ReleasePluginAction reaches it through callReleasePlugin.
     */
    private void releasePlugin(ReleaseListener rListener) {
        if(pluginApplication != null){
            pluginApplication.destroy();
            pluginApplication = null;
        }
    }

    /**
     * Reached from ReleaseControllerAction through callReleaseWakeLock; as in release(), the
     * helper reference is kept.
     */
    private void releaseWakeLock(ReleaseListener rListener) {
        if(wakeLock != null){
            wakeLock.release();
        }
    }

    /**
     * Success end of releaseAsync, on the main thread: clearing destroying lets a later release
     * proceed, and onReleased is called only if a listener was given.
     */
    private void markReleased(ReleaseListener rListener){
        released = true;
        destroying = false;
        ErrorReporter.log(this, "video player is release -->");
        if(rListener != null){
            rListener.onReleased();
        }
    }

    /**
     * Error end of releaseAsync: after reporting the throwable it ends like markReleased, so the
     * listener's onReleased is called on failure too and cannot tell the two outcomes apart.
     */
    final void onReleaseError(ReleaseListener listener, Throwable throwable){
        ErrorReporter.reportError(throwable);
        released = true;
        destroying = false;
        ErrorReporter.log(this, "video player is release on error -->");
        if(listener != null){
            listener.onReleased();
        }
    }

    /**
     * 容器的上下文
     * @return
     */
    @Override
    public Context getContext() {
        // Every context use goes through the host, including VolumeController in the constructor
        // and the Activity cast in setBrightness.
        return appDelegate.getContext();
    }

    /**
     * Returns 0 after the plugin application has been released or when reading the width throws;
     * the exception is reported, not rethrown.
     */
    public int getContainerWidth(){
        try
        {
            if (pluginApplication != null)
            {
                return pluginApplication.getWidth();
            }
        }
        catch (Exception e)
        {
            ErrorReporter.reportError(e);
        }
        return 0;
    }

    /**
     * Same fallback as getContainerWidth: 0 after release or on error.
     */
    public int getContainerHeight(){
        try
        {
            if (pluginApplication != null)
            {
                return pluginApplication.getHeight();
            }

        }
        catch (Exception e)
        {
            ErrorReporter.reportError(e);
        }
        return 0;
    }

    /**
     * 获取容器的长宽
     * @return int[2]
     */
    public int[] getContainerSize(){
        // With no plugin application or on error, returns a new two-element array of zeros, so
        // callers can still read index 0 and 1.
        try
        {
            if (pluginApplication != null)
            {
                return pluginApplication.getSize();
            }
        }
        catch (Exception e)
        {
            ErrorReporter.reportError(e);
        }
        return new int[2];
    }

    /**
     * Returns null after release or on error; getToolBar and getToolBarView dereference the result
     * without a check.
     */
    @Override
    public PluginManager getPluginCore(){
        try
        {
            if (pluginApplication != null)
            {
                return pluginApplication.getPluginCore();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /*===========view container method===========*/

    @Override
    public FragmentManager getFragmentManager(){
        return appDelegate.getFragmentManager();
    }

    /**
     * The gesture controller's hook runs before the host changes the window mode.
     */
    @Override
    public void setFullScreen(boolean fullScreen){
        GestureController.get(this.getTag()).onBeforeFullScreen(fullScreen);
        appDelegate.setFullScreen(fullScreen);
    }

    @Override
    public boolean isFullScreen() {
        return appDelegate.isFullScreen();
    }

    /**
     * Reads the current mode from the host and goes through setFullScreen, so the gesture hook
     * also runs on toggles.
     */
    @Override
    public void toggleFullScreen() {
        setFullScreen(!isFullScreen());
    }

    /*===========播放控制相关===========*/

    public void setContentProvider(VideoSource contentProvider){
        // contentListener is attached at once only when the plugin core already exists; otherwise
        // lifeCycleListener.onCreated attaches it. A null provider with a live plugin core makes
        // addListener throw a NullPointerException.
        this.contentProvider = contentProvider;
        if(pluginApplication != null && pluginApplication.getPluginCore() != null){
            this.contentProvider.addListener(contentListener);
        }
    }

    /**
     * The index must lie within videoList; otherwise the list throws IndexOutOfBoundsException.
     */
    public Video getVideo(int index){
        return videoList.get(index);
    }

    public Video getCurrentVideo(){
        return currentVideo;
    }

    /**
     * Returns the live list, which the content listener clears and refills on each delivery.
     */
    public List<Video> getVideoList(){
        return videoList;
    }

    /**
     * currentVideo is set and the cover hide scheduled even without an engine; playback itself
     * needs an engine. It starts from the video's last position, and buffering start is logged
     * after the after-hook.
     */
    public void playVideo(int index){

        if(coverView != null){
            // The hide task runs 500 ms later, even if the before-hook below vetoes playback.
            coverView.postDelayed(HideCoverTask.create(this), 500);
        }

        currentVideo = getVideo(index);

        if(engine != null){

            // A true result cancels playback, though currentVideo already points at the new video.
            if(GestureController.get(this.getTag()).onBeforeVideoPlay(currentVideo, currentVideo.getLastPosition())){
                return ;
            }

            // The ORIGINAL engine takes no hardware-acceleration argument and the others get the
            // video's setting; the type comes from the factory here, while replay and playVideoAt
            // ask the engine itself.
            if(VideoEngineFactory.getEngineType() == EngineType.ORIGINAL){
                engine.playVideo(currentVideo.getVideoUrl(), currentVideo.getLastPosition());

            } else {
                engine.playVideo(currentVideo.getVideoUrl(), currentVideo.getLastPosition(), currentVideo.getHwAcceleration().getValue());
            }

            GestureController.get(this.getTag()).onAfterVideoPlay(currentVideo, currentVideo.getLastPosition());
            VideoLog.logBufferStart(getContext(), currentVideo);
        }
    }

    final void hideCover(){
        if(coverView != null){
            coverView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 重新播放
     * @param milliSeconds
     */
    public void replay(long milliSeconds){
        // Needs a video set by playVideo. An ORIGINAL engine replays its own current video; other
        // engines start the current URL again from 0, while both hooks still receive the last
        // position.
        if(currentVideo != null && engine != null){
            if(GestureController.get(this.getTag()).onBeforeVideoPlay(currentVideo, currentVideo.getLastPosition())){
                return ;
            }
            if(engine.getEngineType() == EngineType.ORIGINAL){
                engine.replayVideo();
            } else {
                engine.playVideo(currentVideo.getVideoUrl(), 0, currentVideo.getHwAcceleration().getValue());
            }
            GestureController.get(this.getTag()).onAfterVideoPlay(currentVideo, currentVideo.getLastPosition());
        }

    }

    /**
     * 播放某一时刻的位置
     * @param milliSeconds
     */
    public void playVideoAt(long milliSeconds){
        // Starts the current video at milliSeconds with the same ORIGINAL and
        // hardware-acceleration split, but without cover handling or buffer logging; it needs
        // currentVideo from an earlier playVideo.
        if(currentVideo != null && engine != null){
            if(GestureController.get(this.getTag()).onBeforeVideoPlay(currentVideo, currentVideo.getLastPosition())){
                return ;
            }
            if(engine.getEngineType() == EngineType.ORIGINAL){
                engine.playVideo(currentVideo.getVideoUrl(), milliSeconds);
            } else {
                engine.playVideo(currentVideo.getVideoUrl(), milliSeconds, currentVideo.getHwAcceleration().getValue());
            }
            GestureController.get(this.getTag()).onAfterVideoPlay(currentVideo, currentVideo.getLastPosition());
        }
    }

    /**
     * 开始播放
     */
    public void startPlayback(){
        // Resumes through the engine's controller unless onBeforeVideoPlayStart vetoes; without an
        // engine nothing happens.
        if (engine != null) {
            if(GestureController.get(this.getTag()).onBeforeVideoPlayStart()){
                return;
            }
            engine.getVideoController().play();
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayback(){
        // Pauses unless onBeforeVideoPause vetoes; without an engine nothing happens.
        if(engine != null){
            if(GestureController.get(this.getTag()).onBeforeVideoPause()){
                return;
            }
            engine.getVideoController().pause();
        }
    }

    /**
     * 播放跳转
     * @param seekTo
     * @return 实际跳转到的播放位置,-1表示未跳转
     */
    public long seekTo(long seekTo){
        // Returns -1 without an engine or when onBeforeVideoSeek vetoes; otherwise it returns the
        // controller's result, and onVideoSeek is given the requested position, not that result.
        long nextSeek;
        if(engine != null){
            if(GestureController.get(this.getTag()).onBeforeVideoSeek(seekTo)){
                return -1;
            }
            nextSeek = engine.getVideoController().seekTo(seekTo);
            GestureController.get(this.getTag()).onVideoSeek(seekTo);
        } else {
            nextSeek = -1;
        }
        return nextSeek;
    }

    /**
     * 获取缓冲数据
     * @return 缓冲时长
     */
    public long getCacheTime(){
        // Reports 0 while no engine exists, before initEngine or after release.
        return engine == null ? 0 : engine.getVideoController().getCacheTime();
    }

    /**
     * 获得播放时长
     * @return 播放时长
     */
    public long getDuration(){
        // Reports 0 while no engine exists.
        return engine == null ? 0 : engine.getVideoController().getLength();
    }

    /**
     * Without an engine the value is stored for the next initEngine; with one it goes straight to
     * the engine.
     */
    public void setScaleType(ScaleType scaleType){
        if (engine == null) {
            this.scaleType = scaleType;
        } else {
            engine.setScale(scaleType);
        }
    }

    public ScaleType getScaleType() {
        return engine == null ? scaleType : engine.getScale();
    }

    public void setPlaybackRate(float playbackRate){
        if (engine != null) {
            engine.getVideoController().setRate(playbackRate);
        }
    }

    /**
     * Reports 1.0f, normal speed, while no engine exists.
     */
    public float getPlaybackRate() {
        return engine == null ? 1.0f : engine.getVideoController().getRate();
    }

    /**
     * 调整音量
     * @param degree
     */
    public void setVolume(float degree){
        // The cast truncates toward zero, so 7.9 becomes 7.
        volumeController.setVolume((int)degree);
    }

    /**
     * The host's context must be an Activity, or the cast throws ClassCastException.
     */
    public void setBrightness(int brightness){
        Brightness.INSTANCE.setBrightness((Activity) getContext(), brightness);
    }

    /**
     * Reports Finish while no engine exists.
     */
    public VideoState getVideoState(){
        return engine != null ? engine.getVideoState() : VideoState.Finish;
    }

    /*===========get子功能对象===========*/

    public VideoToolBar getToolBar() {
        // Looks the plugin up by its id string and casts it; this fails when getPluginCore returns
        // null or the plugin is not a VideoToolBar.
        return (VideoToolBar)getPluginCore().getPlugin("@+id/video_tool_bar");
    }

    /**
     * Only collects the inputs; validation happens in the VideoPlayer constructor, which throws
     * when the container id, host or host fragment manager is missing.
     */
    public static class Builder {
        private VideoConfig configuration;
        private VideoPlayerHost appDelegate;
        private int containerId = 0;

        public Builder setConfiguration(VideoConfig configuration) {
            this.configuration = configuration;
            return this;
        }

        public Builder setAppDelegate(VideoPlayerHost appDelegate) {
            this.appDelegate = appDelegate;
            return this;
        }

        /**
         * 设置插件容器的id
         * @param containerId
         * @return
         */
        public Builder setContainerId(int containerId){
            this.containerId = containerId;
            return this;
        }

        public VideoPlayer build(){
            return new VideoPlayer(this);
        }
    }

    public boolean isReleased(){
        return released;
    }

    /**
     * Kept so each initEngine can hand it to the GestureController again and so finish() can defer
     * stopping to it.
     */
    public void setPlayerListener(VideoPlayerListener playerListener) {
        this.playerListener = playerListener;
        GestureController.get(instanceTag).setPlayerListener(playerListener);
    }

    public VideoPlayerListener getPlayerListener() {
        return playerListener;
    }

    /**
     * 当前播放位置
     */
    public long getPosition() {
        // Reports 0 while no engine exists.
        return engine == null ? 0 : engine.getVideoController().getTime();
    }

    public boolean hasEngine() {
        return engine != null;
    }

    /**
     * 按指定引擎类型初始化播放器
     */
    public void setEngineType(EngineType engineType) {
        // Runs the full initEngine, replacing any current engine.
        initEngine(engineType);
    }

    public VideoState getState() {
        return getVideoState();
    }

    /**
     * 容器尺寸变化后按当前状态重新布局视频
     */
    public void updateState(VideoState state) {
        // Nothing happens without an engine; otherwise the engine's current scale is set on it
        // again.
        if (engine != null) {
            engine.setScale(engine.getScale());
        }
    }

    /**
     * Same lookup as getToolBar, cast to the plugin frame's Plugin type to reach its content view.
     */
    public View getToolBarView() {
        return ((com.nd.hy.android.plugin.frame.core.Plugin) getPluginCore().getPlugin("@+id/video_tool_bar")).getContentView();
    }

    /**
     * 结束播放: 交给播放器的使用者停止, 没有使用者时直接释放
     */
    public void finish() {
        if (playerListener != null) {
            playerListener.onStop();
        } else {
            release();
        }
    }

    /**
     * 启用或禁用调试log输出
     * @param enableDebugLog
     */
    public void enableDebugLog(boolean enableDebugLog){
        ErrorReporter.setDebug(enableDebugLog, 0);
    }

    /**
     * The selector keeps the context and flags it was created with, so later changes to these
     * fields do not reach it.
     */
    public VideoSourceSelector getSourceSelector() {
        // Created on first use with this instance's tag and the selection flags 5.
        if(sourceSelector == null){
            sourceSelector = new VideoSourceSelector(this.getContext(), instanceTag, selectionFlags);
        }
        return sourceSelector;
    }

    /**
     * 播放器是否初始化
     * @return
     */
    public boolean isInitialized() {
        // True from the first initEngine call on, even if no engine could be created; release does
        // not reset it.
        return engineStarted;
    }

    // Accessors for the private release steps, used by the release actions
    static void callReleasePlugin(VideoPlayer player, ReleaseListener listener) {
        player.releasePlugin(listener);
    }

    static void callReleaseWakeLock(VideoPlayer player, ReleaseListener listener) {
        player.releaseWakeLock(listener);
    }

    static void callMarkReleased(VideoPlayer player, ReleaseListener listener) {
        player.markReleased(listener);
    }
}
