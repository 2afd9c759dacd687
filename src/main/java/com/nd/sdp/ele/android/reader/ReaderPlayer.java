/*
 * Embeds a document reader plugin in a host screen and exposes page, scale and loading controls.
 * ReaderPlayerBuilder collects the container id, AppDelegate2 and an optional configuration. The
 * constructor checks them, registers a per-instance id with PluginDispatcher, and creates the
 * PluginApplication and a DocLoadingForwarder. Host callbacks required by PluginHost go to the
 * AppDelegate2. Page calls go to a PageControl set later and are ignored, or return 0, until one
 * is set; content loading starts from setContentProvider only once a plugin manager exists.
 */
package com.nd.sdp.ele.android.reader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.PluginHost;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.sdp.ele.android.reader.core.PageControl;
import com.nd.sdp.ele.android.reader.core.PluginDispatcher;
import com.nd.sdp.ele.android.reader.core.listener.DocLoadingForwarder;
import com.nd.sdp.ele.android.reader.core.exception.EnvironmentException;
import com.nd.sdp.ele.android.reader.core.exception.NullContainerFoundException;
import com.nd.sdp.ele.android.reader.core.exception.NullPointerAppDelegateException;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.ScaleMode;
import com.nd.sdp.ele.android.reader.core.model.ViewMode;

public class ReaderPlayer extends PluginHost {

    /**
     * The first player constructed in the process gets
     * "com.nd.sdp.ele.android.reader.ReaderPlayer1", the second "...ReaderPlayer2", and so on.
     */
    private final String playerId;
    // 持有外部传入的对象
    private AppDelegate2 appDelegate;
    // 实例计数，用于生成播放器ID
    private static int instanceCount = 0;
    // 插件应用程序管理
    private PluginApplication<ReaderPlayer> pluginApplication;
    // 容器ID
    private int containerId;
    // 播放配置
    private ReaderConfiguration configuration;
    // 文档加载监听
    private DocLoadingForwarder documentLoader;
    // 文档ViewMode
    private ViewMode viewMode = ViewMode.SINGLE_PAGE;
    // 是否已经暂停播放
    private boolean paused = false;
    // 播放器标题
    private String title;
    // 文档内容提供者
    private ContentProvider contentProvider;
    // 渲染器
    private PageControl pageRenderer;
    // 文档对象
    private Document document;
    // 额外携带的参数
    private Bundle extras;
    // 是否全屏
    private boolean fullScreen = false;
    // 是否适应页面刻度
    private boolean fitWidth = false;

    private ReaderPlayer(ReaderPlayerBuilder builder) {
        // The counter rises before any check, so a construction that throws below still uses up a
        // number; ids stay distinct but can skip.
        instanceCount++;
        playerId = ReaderPlayer.class.getName() + instanceCount;
        appDelegate = builder.appDelegate;
        containerId = builder.containerId;
        configuration = builder.configuration;
        fullScreen = builder.fullScreen;
        fitWidth = builder.fitWidth;

        // 0 is the builder default, so this catches builds that never called setContainerId.
        if (containerId == 0) {
            throw new NullContainerFoundException();
        }

        if (appDelegate == null) {
            throw new NullPointerAppDelegateException();
        }

        // This calls getFragmentManager once; instanceof is false for null, so a delegate
        // returning null fails here with EnvironmentException.
        if (!(appDelegate.getFragmentManager() instanceof FragmentManager)) {
            throw new EnvironmentException();
        }

        // Registers the same id that the forwarder below receives.
        PluginDispatcher.register(getPlayerId());
        // configuration is non-null here, because build() substitutes a default when none was set.
        pluginApplication = new PluginApplication<ReaderPlayer>(this, configuration.getPluginPath());
        // The loaded Document is cached before the event is forwarded, so getDocument already
        // returns it while the completion is being handled.
        documentLoader = new DocLoadingForwarder(getPlayerId()) {

            @Override
            public void onDocLoadingComplete(Document document) {
                ReaderPlayer.this.document = document;
                super.onDocLoadingComplete(document);
            }
        };
    }

    /**
     * 获取标题
     * @return 标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 插件是否已加载
     */
    public boolean isReady() {
        // True once the plugin application has a plugin manager; setContentProvider uses the same
        // test before loading.
        return pluginApplication.getPluginManager() != null;
    }

    /**
     * 封面地址 (额外参数 "coverUrl")
     */
    public String getCoverUrl() {
        // Null when no extras were set or the key is absent.
        return extras != null ? extras.getString("coverUrl") : null;
    }

    /**
     * 重新加载插件
     */
    public void reload() {
        pluginApplication.load(containerId);
    }

    /**
     * 停止插件
     */
    public void stop() {
        pluginApplication.stop();
    }

    /**
     * 获取插件应用的宽度
     * @return 宽度
     */
    public int getAppWidth() {
        return pluginApplication.getWidth();
    }

    /**
     * 获取插件应用的高度
     * @return 高度
     */
    public int getAppHeight() {
        return pluginApplication.getHeight();
    }

    /**
     * 获取插件应用在屏幕上的位置
     * @return 位置 int[2]
     */
    public int[] getLocationOnScreen() {
        return pluginApplication.getLocationOnScreen();
    }

    /**
     * 设置渲染器
     * @param renderer 渲染器
     */
    public void setPageRenderer(PageControl renderer) {
        this.pageRenderer = renderer;
    }

    /**
     * 设置文档内容提供者
     * @param contentProvider 文档内容提供者
     */
    public void setContentProvider(ContentProvider contentProvider) {
        this.contentProvider = contentProvider;

        // Before the plugin is loaded, the provider is only stored; a later reloadContent call
        // starts the load.
        if ((pluginApplication != null) && (pluginApplication.getPluginManager() != null)) {
            // Start is signalled before loadContent, so listeners see it even if the provider
            // completes within that call.
            documentLoader.onDocLoadingStart();
            this.contentProvider.loadContent(documentLoader);
        }
    }

    /**
     * 是否全屏
     * @return 全屏
     */
    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * 是否适应页面刻度
     * @return 适应页面刻度
     */
    public boolean isFitWidth() {
        return fitWidth;
    }

    /**
     * 重新加载内容
     */
    public void reloadContent() {
        // Needs a provider set earlier once the plugin is ready, since it calls loadContent on
        // whatever is stored.
        setContentProvider(contentProvider);
    }

    /**
     * 设置Document的ViewMode
     * @param viewMode ViewMode
     */
    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * 获取Document的ViewMode
     * @return viewMode ViewMode
     */
    public ViewMode getViewMode() {
        return viewMode;
    }

    /**
     * @return Document
     */
    public Document getDocument() {
        return document;
    }

    /**
     * 设置插件监听器
     * @param listener 插件监听器
     */
    public void setPluginListener(PluginApplication.PluginListener listener) {
        if (pluginApplication != null) {
            pluginApplication.setPluginListener(listener);
        }
    }

    /**
     * 设置额外参数
     * @param bundle 额外参数
     */
    public void setExtras(Bundle bundle) {
        this.extras = bundle;
    }

    /**
     * 获取额外参数
     * @return extras
     */
    public Bundle getExtras() {
        return extras;
    }

    /**
     * 设置Document缩放刻度
     * @param scale 刻度
     */
    public void setScale(float scale) {
        if (pageRenderer != null) {
            pageRenderer.setScale(scale);
        }
    }

    /**
     * 设置Document缩放模式
     * @param scale 模式
     */
    public void setScale(ScaleMode scale) {
        if (pageRenderer != null) {
            pageRenderer.setScale(scale);
        }
    }

    /**
     * 获取页面页码
     * @return 页码
     */
    public int getPageNumber() {
        // 0 is also the answer before setPageRenderer is called, so callers cannot tell it apart
        // from a real page 0.
        return pageRenderer != null ? pageRenderer.getPageNumber() : 0;
    }

    /**
     * 跳转到指定的页面
     * @param page 页码
     */
    public void gotoPage(int page) {
        if (pageRenderer != null) {
            pageRenderer.gotoPage(page);
        }
    }

    /**
     * 返回页面数
     * @return 页面数
     */
    public int getPageCount() {
        return pageRenderer != null ? pageRenderer.getPageCount() : 0;
    }

    @Override
    public void requestStop() {
        // The host decides how to stop; the default AppDelegate2.stopPlayer just calls stop() on
        // this player.
        appDelegate.stopPlayer(this);
    }

    /**
     * Only the host is told; the player's own fullScreen field, read by isFullScreen, is not
     * updated.
     */
    @Override
    public void setFullScreen(boolean fullScreen) {
        appDelegate.setFullScreen(fullScreen);
    }

    /**
     * Reads the host's current setting, unlike isFitWidth, which returns the value fixed by the
     * builder.
     */
    @Override
    public boolean isHostFitWidth() {
        return appDelegate.isFitWidth();
    }

    @Override
    public Context getContext() {
        return appDelegate.getContext();
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginApplication.getPluginManager();
    }

    @Override
    public FragmentManager getFragmentManager() {
        return appDelegate.getFragmentManager();
    }

    @Override
    public String getPlayerId() {
        return playerId;
    }

    /**
     * fullScreen has no setter, so players built here always start with fullScreen false.
     */
    public static class ReaderPlayerBuilder {

        private AppDelegate2 appDelegate;

        private int containerId = 0;

        private ReaderConfiguration configuration;

        private boolean fullScreen = false;

        private boolean fitWidth = false;

        public ReaderPlayerBuilder setConfiguration(ReaderConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public ReaderPlayerBuilder setAppDelegate(AppDelegate2 appDelegate) {
            this.appDelegate = appDelegate;
            return this;
        }

        public ReaderPlayerBuilder setContainerId(int containerId) {
            this.containerId = containerId;
            return this;
        }

        public ReaderPlayerBuilder setFitWidth(boolean fitWidth) {
            this.fitWidth = fitWidth;
            return this;
        }

        public ReaderPlayer build() {
            // A missing configuration is replaced with the default, so the constructor can read
            // getPluginPath without a null check.
            if (configuration == null) {
                configuration = new ReaderConfiguration.ReaderConfigurationBuilder().build();
            }
            ReaderPlayer reader = new ReaderPlayer(this);
            return reader;
        }

    }

}
