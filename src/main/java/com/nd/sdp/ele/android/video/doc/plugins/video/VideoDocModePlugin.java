/*
 * Mode switch with three radio buttons for document only, video only, and video with document.
 * Checking a button writes the mode to the app's session before the dispatcher is told of it. On
 * creation, the button for the current mode is checked and the dispatcher is told that mode once.
 * The switch is shown only once the session is ready, and showing is tried on each play start.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.doc.DocDispatcher;
import com.nd.sdp.ele.android.video.doc.DocResources;
import com.nd.sdp.ele.android.video.doc.DocSession;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;

/**
 * 模式切换插件
 */
public class VideoDocModePlugin extends VideoPlugin {
    private RadioButton mRbModeDoc;
    private RadioButton mRbModeVideo;
    private RadioButton mRbModeVideoAndDoc;

    public VideoDocModePlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void show() {
        // Before the session is ready, a show request is dropped rather than deferred; the next
        // play start tries again.
        if(DocSession.getInstance(getAppId()).isReady()) {
            super.show();
        }
    }

    @Override
    public void show(boolean isShow) {
        if(DocSession.getInstance(getAppId()).isReady()) {
            super.show(isShow);
        }
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        show();
    }

    @Override
    public void onCreated(){
        super.onCreated();
        mRbModeDoc = (RadioButton) findViewById(DocResources.IdRes.rb_document_mode);
        mRbModeVideo = (RadioButton) findViewById(DocResources.IdRes.rb_video_mode);
        mRbModeVideoAndDoc = (RadioButton) findViewById(DocResources.IdRes.rb_video_and_doc_mode);
        // Checked before the listeners are attached, so this initial selection does not write the
        // session or dispatch again.
        switch (DocSession.getInstance(getAppId()).getDisplayMode()){
            case VIDEO_AND_DOC:
                mRbModeVideoAndDoc.setChecked(true);
                break;
            case VIDEO:
                mRbModeVideo.setChecked(true);
                break;
            case DOC:
                mRbModeDoc.setChecked(true);
                break;
            default:
                break;
        }
        // Announces the starting mode, since checking the button above reached no listener.
        DocDispatcher.getInstance(getAppId()).onDisplayModeChanged(DocSession.getInstance(getAppId()).getDisplayMode());

        mRbModeDoc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only the newly checked button acts and an unchecked callback is ignored, so each
                // switch gives one session write and one dispatch.
                if(isChecked) {
                    DocSession.getInstance(getAppId()).setDisplayMode(VideoDisplayMode.DOC);
                    DocDispatcher.getInstance(getAppId()).onDisplayModeChanged(VideoDisplayMode.DOC);
                }
            }
        });

        mRbModeVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked) {
                    DocSession.getInstance(getAppId()).setDisplayMode(VideoDisplayMode.VIDEO);
                    DocDispatcher.getInstance(getAppId()).onDisplayModeChanged(VideoDisplayMode.VIDEO);
                }
            }
        });

        mRbModeVideoAndDoc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked) {
                    DocSession.getInstance(getAppId()).setDisplayMode(VideoDisplayMode.VIDEO_AND_DOC);
                    DocDispatcher.getInstance(getAppId()).onDisplayModeChanged(VideoDisplayMode.VIDEO_AND_DOC);
                }
            }
        });
    }
}
