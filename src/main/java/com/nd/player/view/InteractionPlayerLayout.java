/*
 * Shows an interaction in a frame image view with a centred progress text over it. play either
 * parses an already unzipped interaction at once or starts a download and registers for three bus
 * events. onEvent updates the percentage, plays the InteractionResource carried by the completion
 * event, or shows the failure image on cancel. Completion and cancel unregister the receiver, and
 * detaching from the window unregisters it too and stops any animator and download.
 */
package com.nd.player.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.player.PlayerResources;
import com.nd.player.bean.InteractionResource;
import com.nd.player.download.DownloadManager2;
import com.nd.player.download.DownloadThread;
import com.nd.player.interaction.FrameAnimator;
import com.nd.player.interaction.InteractionFileManager;
import com.nd.player.listener.OnPlayingCompleteListener;
import com.nd.player.parser.InteractionResourceParser;

/**
 * Plays an interaction: an interaction already unzipped plays at once; otherwise it is downloaded
 * (the download reports through the event bus), unzipped and then played frame by frame. A failed
 * download shows the failure image.
 */
public class InteractionPlayerLayout extends FrameLayout implements EventReceiver<Bundle> {

    /**
     * Shows each frame and, after a cancelled download, the failure image.
     */
    private final ImageView frameView;
    private final TextView progressView;
    /**
     * The latest animator started; detach stops it.
     */
    private FrameAnimator animator;
    /**
     * Only set when play has to download.
     */
    private DownloadManager2 downloadManager;
    /**
     * Stored by play and handed to the animator when playback starts.
     */
    private OnPlayingCompleteListener completeListener;

    public InteractionPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(frameView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        progressView = new TextView(context);
        // Added after the frame view, so it is drawn on top of it.
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void play(String dentryId, OnPlayingCompleteListener listener) {
        completeListener = listener;
        InteractionFileManager fileManager = InteractionFileManager.getInstance(getContext());
        // An already unzipped interaction skips the bus and download entirely.
        if (fileManager.hasAnimateXml(dentryId)) {
            start(new InteractionResourceParser().parse(fileManager.getUnzipDir(dentryId)));
            return;
        }
        // Registers before the download starts, so its progress, completion and cancel events
        // reach onEvent.
        EventBus.registerReceiver(this, "download.ACTION_DOWNING", "download.ACTION_COMPELETED", "download.ACTION_CANCEL");
        downloadManager = new DownloadManager2(getContext(), new DownloadThread(getContext(), dentryId));
        downloadManager.start();
    }

    @Override
    public void onEvent(String name, Bundle data) {
        if ("download.ACTION_DOWNING".equals(name)) {
            // The sizes arrive as strings, and a missing value counts as "0".
            long current = Long.parseLong(data.getString("interaction_current_size", "0"));
            long total = Long.parseLong(data.getString("interaction_total_size", "0"));
            // Example: 512 of 2048 shows "25%". An unknown total of 0 shows nothing, which also
            // avoids dividing by zero.
            progressView.setText(total > 0 ? current * 100 / total + "%" : "");
        } else if ("download.ACTION_COMPELETED".equals(name)) {
            // After completion no further download events are handled.
            EventBus.unregisterReceiver(this);
            progressView.setText("");
            start((InteractionResource) data.getSerializable("interaction_data"));
        } else if ("download.ACTION_CANCEL".equals(name)) {
            EventBus.unregisterReceiver(this);
            progressView.setText("");
            frameView.setImageResource(PlayerResources.DrawableRes2.interactionplayer_img_failure);
        }
    }

    /**
     * Each call replaces the animator reference without stopping the previous animator.
     */
    private void start(InteractionResource resource) {
        animator = new FrameAnimator(resource, frameView, completeListener);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also covers a download still running when the view leaves the screen.
        EventBus.unregisterReceiver(this);
        if (animator != null) {
            animator.stop();
        }
        if (downloadManager != null) {
            downloadManager.stop();
        }
    }
}
