/*
 * Shared base for the quiz media views: it inflates a layout chosen by the subclass, shows the
 * cover image and starts playback when the cover is tapped. createView inflates the layout and
 * calls initViews, which finds the cover layer, gives the player container a fresh id from
 * MediaPlayerController, loads the cover with Glide and wires the tap. Subclasses supply
 * getLayoutId and startPlayer; startPlayer can rely on getVideoContainerId returning that fresh
 * id.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.util.Logger;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.media.callback.ProgressListener;
import com.nd.hy.android.ele.exam.media.platform.MediaPlayerController;
import com.nd.hy.android.ele.exam.media.resource.MediaResource;
import com.nd.hy.ele.exam.media.R;

abstract class BaseMediaView {

    private MediaResource mediaResource;

    /**
     * 播放、暂停的时候，作为播放器容器
     */
    protected FrameLayout videoContainer;
    /**
     * 作为封面层
     * 音频视频都有此封面
     */
    protected RelativeLayout coverLayout;

    private FragmentActivity activity;

    private ProgressListener loadListener;

    public BaseMediaView(FragmentActivity activity,
                         MediaResource mediaResource,
                         ProgressListener loadListener) {
        this.activity = activity;
        this.mediaResource = mediaResource;
        this.loadListener = loadListener;
    }

    /**
     * Inflates without a parent, so the caller attaches the returned view; initViews runs on every
     * call and requests a new container id each time.
     */
    protected View createView() {
        View view = LayoutInflater.from(activity)
                .inflate(getLayoutId(), null);

        initViews(view, mediaResource);

        return view;
    }

    protected void initViews(View view, MediaResource mediaResource) {

        coverLayout = (RelativeLayout) view.findViewById(R.id.rl_front_cover);

        final ImageView ivCoverView = (ImageView) view.findViewById(R.id.iv_front_cover);

        // Must run before the click listener can fire, since startPlayer reads the container id
        // set here.
        initVideoContainer(view);

        Glide
                .with(ivCoverView.getContext())
                .load(mediaResource.getFrontCoverUrl())
                .placeholder(R.drawable.ele_exam_bg_media_default)
                .into(ivCoverView);

        ivCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is not attempted offline; the user gets a toast and startPlayer is not
                // called.
                if (!NetStateManager.isNetworkAvailable()) {
                    showToast(R.string.ele_exam_media_network_error);
                    return;
                }

                startPlayer(coverLayout);
            }
        });
    }

    private void initVideoContainer(View view) {
        videoContainer = (FrameLayout) view.findViewById(R.id.fl_media);
        // Replaces the layout's fixed fl_media id with a new one, so several media views built
        // from the same layout each have a distinct container id to pass to the player.
        int videoLayoutId = MediaPlayerController
                .getInstance()
                .nextId();
        videoContainer.setId(videoLayoutId);

        // The listener is optional; when present, it receives the new container id through
        // onProgressChanged.
        if (loadListener != null) {
            loadListener.onProgressChanged(videoLayoutId);
        }

        Logger.log("videoLayoutId:%1$d", videoLayoutId);
    }

    protected void showToast(String tips) {
        Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int resid) {
        showToast(getActivity().getString(resid));
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void startPlayer(View coverView);

    protected int getVideoContainerId() {
        return videoContainer.getId();
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public MediaResource getMediaResource() {
        return mediaResource;
    }
}
