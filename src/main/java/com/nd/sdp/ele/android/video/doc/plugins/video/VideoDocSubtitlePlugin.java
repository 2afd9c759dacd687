/*
 * Sets the inherited subtitle view's text size from the full-screen state and the DocSession
 * display mode, and applies it again after creation and after each mode change. In full screen it
 * uses plt_vd_common_4dp only when video and document are shown together and the session is ready,
 * and plt_vd_common_8dp otherwise; outside full screen it uses plt_vd_common_6dp.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.util.TypedValue;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.doc.DocResources;
import com.nd.sdp.ele.android.video.doc.DocSession;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.ele.android.video.plugins.subtitle.SubtitlePlugin;

/**
 * 根据全屏状态与文档显示模式调整字幕字号
 */
public class VideoDocSubtitlePlugin extends SubtitlePlugin {

    public VideoDocSubtitlePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        setTextSize();
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        setTextSize();
    }

    private void setTextSize() {
        // Does nothing while the subtitle view is null.
        if (mTvSubTitle != null) {
            if (isFullScreen()) {
                // Both conditions must hold, so before the session is ready the full-screen size
                // is the 8dp one even in combined mode.
                if (DocSession.getInstance(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC
                        && DocSession.getInstance(getAppId()).isReady()) {
                    // getDimension already returns pixels, so the size is passed as
                    // COMPLEX_UNIT_PX to avoid scaling it twice.
                    mTvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(DocResources.DimenRes.plt_vd_common_4dp));
                } else {
                    mTvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(DocResources.DimenRes.plt_vd_common_8dp));
                }
            } else {
                mTvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(DocResources.DimenRes.plt_vd_common_6dp));
            }
        }
    }

}
