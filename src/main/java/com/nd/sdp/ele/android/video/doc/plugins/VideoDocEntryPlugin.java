/*
 * Sets the size and visibility of the video, document, page-number and overlay containers for the
 * current VideoDisplayMode. Constructing the plugin creates a fresh DocSession and a DocDispatcher
 * for this app id. Mode changes can arrive through onModeChanged, which reads the session's
 * display mode, through onDisplayModeChanged, or through toolbar visibility changes. A mode
 * requested before onCreated has found the views is kept and applied once the views exist. On app
 * destroy the session is released.
 */
package com.nd.sdp.ele.android.video.doc.plugins;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.listener.GestureSeekListener;
import com.nd.sdp.ele.android.video.doc.DocDispatcher;
import com.nd.sdp.ele.android.video.doc.DocSession;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.listener.DisplayModeListener;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.ele.android.video.doc.widget.SizeFrameLayout;
import com.nd.sdp.ele.android.video.engine.model.PlayError;
import com.nd.sdp.ele.android.video.plugins.entry.EntryPlugin;

/**
 * 视频/文档公共页面
 */

public class VideoDocEntryPlugin extends EntryPlugin implements GestureSeekListener, DisplayModeListener {
    /**
     * 视频容器
     */
    private SizeFrameLayout mFrVideo;
    /**
     * 文档的容器
     */
    private SizeFrameLayout mFrDoc;
    /**
     * page
     */
    private SizeFrameLayout mFrPageNumber;
    /**
     * Display mode waiting to be applied while the views are not yet created.
     */
    private VideoDisplayMode mVideoDisplayMode;
    /**
     * Starts true, so the bottom margin for the control bar is applied before any toolbar event
     * arrives.
     */
    private boolean mToolBarIsVisible = true;
    private boolean isViewCreated = false;
    private FrameLayout mFrOverLay;

    public VideoDocEntryPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        // Runs before createInstance, and Factory.create always replaces an existing session, so
        // each new entry plugin starts from the default VIDEO mode.
        new DocSession.Factory(getAppId()).create();
        DocDispatcher.createInstance(getAppId());
    }


    @Override
    public void onCreated() {
        super.onCreated();
        mFrVideo = (SizeFrameLayout) findViewById(R.id.fr_video_content);
        mFrDoc = (SizeFrameLayout) findViewById(R.id.fr_video_doc);
        mFrPageNumber = (SizeFrameLayout) findViewById(R.id.fr_video_doc_page_number);
        mFrOverLay = (FrameLayout) findViewById(R.id.fr_doc_video_overlay);

        // Set before the pending mode is applied, so changeViewByDisplayMode does the layout work
        // instead of storing the mode again.
        isViewCreated = true;
        if (mVideoDisplayMode != null) {
            changeViewByDisplayMode(mVideoDisplayMode);
        }
    }

    @Override
    public void onModeChanged(Mode myMode) {
        super.onModeChanged(myMode);
        changeViewByDisplayMode(DocSession.getInstance(getAppId()).getDisplayMode());
    }

    @Override
    public void onDisplayModeChanged(VideoDisplayMode displayMode) {
        changeViewByDisplayMode(displayMode);
    }

    private void forceShowContentPlugin() {
        getVideoPlayer().updateState(getVideoPlayer().getState());
    }

    /**
     * Before onCreated, only the latest requested mode is remembered and earlier ones are
     * overwritten.
     */
    private void changeViewByDisplayMode(VideoDisplayMode displayMode) {
        if (!isViewCreated) {
            mVideoDisplayMode = displayMode;
            return;
        }
        switch (displayMode) {
            case VIDEO_AND_DOC:
                videoAndDocMode();
                break;
            case VIDEO:
                videoMode();
                break;
            case DOC:
                docMode();
                break;
        }

    }

    /**
     * The document gets a 4:3 box at full app height, and the video gets the remaining width at
     * 4:3. For example, in a 1920x1080 app the document is 1440x1080 and the video is 480x360. The
     * page-number area is as wide as the video and gets the height left below the video and the
     * control bar: 1080 - 360 - barHeight.
     */
    private void videoAndDocMode() {
        //视频+文档

        //doc区域和window区域
        int docWidth = getAppHeight() * 4 / 3;
        int docHeight = getAppHeight();

        int videoWidth = getAppWidth() - docWidth;
        int videoHeight = videoWidth * 3 / 4;

        int pnWidth = videoWidth;
        int pnHeight = getContext().getResources().getDimensionPixelSize(R.dimen.plt_vd_ctrl_bar_height) + videoHeight;
        pnHeight = getAppHeight() - pnHeight;


        // Outside full screen the document is sized 0x0 and the video gets the same -1 values
        // videoMode uses. The page-number size computed above is applied unchanged.
        if (!isFullScreen()) {
            docWidth = 0;
            docHeight = 0;
            videoWidth = -1;
            videoHeight = -1;
        }
        mFrDoc.setVisibility(View.VISIBLE);
        mFrPageNumber.setVisibility(View.VISIBLE);
        mFrOverLay.setVisibility(View.VISIBLE);

        mFrDoc.setSize(docWidth, docHeight);

        mFrVideo.setSize(videoWidth, videoHeight);

        mFrPageNumber.setSize(pnWidth, pnHeight);

        forceShowContentPlugin();
        invalidateIfToolBarIsVisible();
    }

    /**
     * Hides the document, page-number and overlay containers and clears the video margins. Unlike
     * the other modes, it does not reserve space for the toolbar.
     */
    private void videoMode() {
        int videoWidth = -1;
        int videoHeight = -1;


        mFrDoc.setVisibility(View.GONE);
        mFrPageNumber.setVisibility(View.GONE);
        mFrOverLay.setVisibility(View.GONE);
        mFrVideo.setSize(videoWidth, videoHeight);

        resetVideoMargin();
        forceShowContentPlugin();
    }

    /**
     * In full screen the document takes the whole app area and the video shrinks to 0x0. Overlay
     * visibility is left as the previous mode set it.
     */
    private void docMode() {
        int docWidth = getAppWidth();
        int docHeight = getAppHeight();

        int videoWidth = 0;
        int videoHeight = 0;


        if (!isFullScreen()) {
            docWidth = 0;
            docHeight = 0;
            videoWidth = -1;
            videoHeight = -1;
        }
        mFrPageNumber.setVisibility(View.VISIBLE);
        mFrDoc.setVisibility(View.VISIBLE);


        mFrDoc.setSize(docWidth, docHeight);
        mFrVideo.setSize(videoWidth, videoHeight);
        invalidateIfToolBarIsVisible();
    }

    private void resetVideoMargin() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mFrVideo.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        mFrVideo.setLayoutParams(params);
    }

    @Override
    public void onToolBarActionStart() {

    }

    /**
     * Stores the visibility for invalidateIfToolBarIsVisible, then recomputes the document and
     * video sizes only in VIDEO_AND_DOC mode, using the same arithmetic as videoAndDocMode. The
     * page-number size is not recomputed here. Any exception, such as a null session, is
     * swallowed.
     */
    @Override
    public void onToolBarStateChanged(boolean visible) {
        mToolBarIsVisible = visible;
        try {
            if (DocSession.getInstance(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC) {
                int docWidth = getAppHeight() * 4 / 3;
                int docHeight = getAppHeight();

                int videoWidth = getAppWidth() - docWidth;
                int videoHeight = videoWidth * 3 / 4;

                if (!isFullScreen()) {
                    docWidth = 0;
                    docHeight = 0;
                    videoWidth = -1;
                    videoHeight = -1;
                }

                mFrDoc.setSize(docWidth, docHeight);
                mFrVideo.setSize(videoWidth, videoHeight);
                invalidateIfToolBarIsVisible();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Gives the video container a bottom margin equal to the control bar height only when the
     * toolbar is visible and the app is full screen; otherwise the margin is 0.
     */
    private void invalidateIfToolBarIsVisible() {
        int bottomMargin = 0;
        if (mToolBarIsVisible && isFullScreen()) {

            bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.plt_vd_ctrl_bar_height);
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mFrVideo.getLayoutParams();
        params.setMargins(0, 0, 0, bottomMargin);
        mFrVideo.setLayoutParams(params);
    }

    @Override
    public void onToolBarActionEnd() {

    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        try {
            // Releases the session but leaves the DocDispatcher in its map.
            DocSession.getInstance(getAppId()).release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayErrorFinish(PlayError errorInfo) {
        // After a playback error finishes, this plugin is shown again.
        show();
    }
}
