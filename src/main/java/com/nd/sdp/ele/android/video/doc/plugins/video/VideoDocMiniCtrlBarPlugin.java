/*
 * Compact control bar with a seek bar and a "position / total" time label. On creation and on
 * every position change, the bar's maximum and progress are set from the player's duration and
 * position divided by 1000. The label is rebuilt from getTime() and getLength(), and no seek
 * listener is set here.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import android.text.SpannableStringBuilder;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.doc.DocResources;
import com.nd.sdp.ele.android.video.engine.util.TimeFormatter;
import com.nd.sdp.ele.android.video.support.TimeSpanFormatter;

/**
 * 最小化控制条
 */
public class VideoDocMiniCtrlBarPlugin extends VideoPlugin{
    private SeekBar mSbVideo;
    private TextView mTvTime;

    public VideoDocMiniCtrlBarPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onCreated(){
        super.onCreated();
        mTvTime = (TextView) findViewById(DocResources.IdRes.tv_time);
        mSbVideo = (SeekBar) findViewById(DocResources.IdRes.sb_video);
        // The division and cast truncate, so 125900 becomes 125.
        mSbVideo.setMax((int) (getVideoPlayer().getDuration() / 1000));
        mSbVideo.setProgress((int)(getVideoPlayer().getPosition() / 1000));
        setTime(getTime());
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        // Position events can come before onCreated has found the views.
        if(null != mSbVideo) {
            // The maximum is reset too, so a duration that changes after creation is picked up.
            mSbVideo.setMax((int) (getVideoPlayer().getDuration() / 1000));
            mSbVideo.setProgress((int)(getVideoPlayer().getPosition() / 1000));
        }
        setTime(getTime());
    }

    private void setTime(long time) {
        if (null != mTvTime) {
            String positionString = TimeFormatter.format(time, false);
            String totalString = TimeFormatter.format(getLength(), false);
            SpannableStringBuilder timeText = TimeSpanFormatter.format(getContext(), positionString, totalString, " / ");
            mTvTime.setText(timeText);
        }
    }

}
