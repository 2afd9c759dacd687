/*
 * One-time guide overlay, with separate "seen" flags in private preferences: one for the combined
 * video-and-document display and one for every other case. The same test (session ready and
 * display mode combined) chooses the layout when the view is inflated, the flag show() checks and
 * the flag onCreated sets. So once a guide's view has been created, later show() calls for that
 * case do nothing. Showing is tried on every mode or display-mode change and, in landscape, one
 * second after playback starts; a tap on the guide hides it.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.logging.ErrorReporter;
import com.nd.sdp.ele.android.video.doc.DocResources;
import com.nd.sdp.ele.android.video.doc.DocSession;
import com.nd.sdp.ele.android.video.doc.listener.DisplayModeListener;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 操作引导
 */

public class VideoDocGuidePlugin extends VideoPlugin implements DisplayModeListener{
    protected static final String VIDEO_DOC_GUIDE = "videoDocGuideOnFirstPlay";
    protected static final String VIDEO_GUIDE = "videoGuideOnFirstPlay";
    protected SharedPreferences mSharedPreferences;

    public VideoDocGuidePlugin(PluginContext context, PluginEntry pluginEntry){
        super(context, pluginEntry);
        // The preferences file is named after the class; missing flags read as false, meaning not
        // yet seen.
        mSharedPreferences = getContext().getSharedPreferences(VideoDocGuidePlugin.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        if(getActivity() != null) {
            // Only the four landscape orientation requests qualify; portrait or unspecified
            // requests show nothing on play start.
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    || getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                    ) {
                // The timer fires once after one second and the show runs on the main thread; an
                // error goes to the reporter instead of being thrown.
                Observable.timer(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override public void call(Long aLong) {
                                VideoDocGuidePlugin.this.show();
                            }
                        }, new Action1<Throwable>() {
                            @Override public void call(Throwable throwable) {
                                ErrorReporter.report(throwable);
                            }
                        });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View guideView = null;
        // A session that is not yet ready always gets the plain video guide.
        if(DocSession.getInstance(getAppId()).isReady() && DocSession.getInstance(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC) {
            guideView = inflater.inflate(DocResources.LayoutRes.plt_vd_doc_guide, null);
        } else {
            guideView = inflater.inflate(DocResources.LayoutRes.plt_vd_guide, null);
        }
        return guideView;
    }

    @Override
    public void onDisplayModeChanged(VideoDisplayMode mode) {
        // Each change retries showing; the seen flags limit this to once per guide.
        show();
    }

    @Override
    public void onModeChanged(Mode modeId) {
        super.onModeChanged(modeId);
        show();
    }

    @Override
    public void show(){
        if(DocSession.getInstance(getAppId()).isReady() && DocSession.getInstance(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC) {
            boolean hasGuide = mSharedPreferences.getBoolean(VIDEO_DOC_GUIDE, false);
            if (!hasGuide) {
                super.show();
            }
        }else{
            boolean hasGuide = mSharedPreferences.getBoolean(VIDEO_GUIDE, false);
            if (!hasGuide) {
                super.show();
            }
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // A session that is not ready falls to the video flag, matching the branch show() takes in
        // that state.
        if(DocSession.getInstance(getAppId()).isReady()) {
            if (DocSession.getInstance(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC) {
                mSharedPreferences.edit().putBoolean(VIDEO_DOC_GUIDE, true).apply();
            } else {
                mSharedPreferences.edit().putBoolean(VIDEO_GUIDE, true).apply();
            }
        }else{
            mSharedPreferences.edit().putBoolean(VIDEO_GUIDE, true).apply();
        }

        // A tap anywhere on the guide dismisses it.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }
}
