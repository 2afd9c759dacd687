/*
 * Extends the loading overlay with a blurred cover image and a progress text, and tracks whether
 * loading started, completed or failed. The loading callbacks post their view updates to the
 * progress text's message queue. On failure it shows an error text and exits the reader player
 * three seconds later, instead of finishing the plugin context as the base class does. Mode
 * changes reach the base class only until loading completes. A back press exits the player.
 */
package com.nd.sdp.ele.android.reader.plugins;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.nd.hy.android.image.transform.ImageTransformation;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderResources;
import com.nd.sdp.ele.android.reader.core.model.Document;

/**
 * 封面加载
 */
public class DocLoadingExPlugin extends DocLoadingPlugin implements View.OnClickListener {

    private ImageView mIvBlur;

    private ImageView mCover;

    /**
     * Plain int states, compared by value in onCreated and onModeChanged.
     */
    private static int STATE_LOADING_FAILED = 0;

    private static int STATE_LOADING_COMPLETE = 1;

    private static int STATE_LOADING_START = 2;

    private int mLoadingState = STATE_LOADING_START;

    /**
     * Exits the reader player when any message arrives; exceptions thrown during exit are
     * swallowed.
     */
    private Handler mExitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                getReaderPlayer().exit();
            } catch (Exception e) {
            }
        }
    };

    public DocLoadingExPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * If a failure was recorded before the views were found, the failed text is applied again and
     * the indicator is hidden.
     */
    @Override
    public void onCreated() {
        super.onCreated();
        mCover = (ImageView) findViewById(ReaderResources.IdRes2.iv_origin_cover);
        mIvBlur = (ImageView) findViewById(ReaderResources.IdRes2.iv_cover);
        mTvProgress.setOnClickListener(this);

        if (mLoadingState == STATE_LOADING_FAILED) {
            mTvProgress.setText(getContext().getString(ReaderResources.StringRes2.hy_rd_doc_loading_failed));
            mLoading.setVisibility(View.GONE);
            mLoadingState = STATE_LOADING_FAILED;
        }

        setCover();
    }

    /**
     * Loads the player's cover URL through Glide, with an ImageTransformation given the context
     * and 8, into the cover view.
     */
    private void setCover() {
        Glide
            .with(getContext())
            .load(getReaderPlayer().getCoverUrl())
            .bitmapTransform(new Transformation[]{new ImageTransformation(getContext(), 8)})
            .into(mCover);
    }

    /**
     * The base call shows the overlay, then the text is reset to progress 0.
     */
    @Override
    public void onDocLoadingStart() {
        super.onDocLoadingStart();
        onStart();
    }

    /**
     * Does not call the base method, so the plugin context is not finished; onError schedules an
     * exit of the player instead.
     */
    @Override
    public void onDocLoadingFailed(Exception e) {
        onError();
    }

    /**
     * From here on, onModeChanged no longer forwards mode changes to the base class.
     */
    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);

        mLoadingState = STATE_LOADING_COMPLETE;
    }

    /**
     * The text is updated through post, and any exception during formatting or display is ignored.
     */
    @Override
    public void onDocLoading(final int progress) {
        if (mTvProgress != null) {
            mTvProgress.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String progressStr = String.format(getContext().getString(ReaderResources.StringRes2.hy_rd_doc_loading_progress), progress);
                        mTvProgress.setText(progressStr);
                        mLoading.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void onStart() {
        if (mTvProgress != null) {
            mTvProgress.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String progressStr = String.format(getContext().getString(ReaderResources.StringRes2.hy_rd_doc_loading_progress), 0);
                        mTvProgress.setText(progressStr);
                        mLoading.setVisibility(View.VISIBLE);
                        mLoadingState = STATE_LOADING_START;
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * The player exits 3000 ms after the failure message is shown.
     */
    private void onError() {
        if (mTvProgress != null) {
            mTvProgress.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mTvProgress.setText(getContext().getString(ReaderResources.StringRes2.hy_rd_doc_loading_failed));
                        mLoading.setVisibility(View.GONE);
                        show();
                        mLoadingState = STATE_LOADING_FAILED;
                        mExitHandler.sendEmptyMessageDelayed(0, 3000);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Once loading has completed, this plugin ignores mode changes.
     */
    @Override
    public void onModeChanged(Mode mode) {
        if (mLoadingState != STATE_LOADING_COMPLETE) {
            super.onModeChanged(mode);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getReaderPlayer().exit();
    }
}
