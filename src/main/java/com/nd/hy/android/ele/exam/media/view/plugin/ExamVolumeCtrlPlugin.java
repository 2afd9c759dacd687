/*
 * Volume button plugin. onCreated finds the button and registers this plugin as its click
 * listener. Clicks are ignored until onVideoPlayStart sets the started flag; after that, a click
 * that is not rapid shows a volume dialog through the player's fragment manager.
 */
package com.nd.hy.android.ele.exam.media.view.plugin;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.ele.exam.media.R;
import com.nd.hy.android.commons.widget.dialog.DialogUtils;
import com.nd.hy.android.ele.exam.media.view.VolumeControlDialog;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.problem.util.ClickThrottle;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * 音量调节按钮插件
 */
public class ExamVolumeCtrlPlugin extends VideoPlugin implements View.OnClickListener {

    private ImageButton mBtnVolumeCtrl;

    /**
     * False until the first start callback, and it stays true afterwards because nothing here
     * resets it.
     */
    private boolean mIsVideoPlayStart;

    public ExamVolumeCtrlPlugin(PluginContext context, PluginEntry info) {
        super(context, info);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mBtnVolumeCtrl = (ImageButton) findViewById(R.id.btn_volume_ctrl);
        mBtnVolumeCtrl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if ( mIsVideoPlayStart && !ClickThrottle.isRapidClick() ) {
            // The builder creates the dialog only when it is shown and hands it the same player
            // this plugin controls. An empty string is passed as the tag argument.
            DialogUtils.show(getVideoPlayer().getFragmentManager(),
                    new DialogUtils.DialogBuilder<DialogFragment>() {
                        @Override
                        public DialogFragment build() {
                            VolumeControlDialog volumeControlDialog = new VolumeControlDialog();
                            volumeControlDialog.setVideoPlayer(getVideoPlayer());
                            return volumeControlDialog;
                        }
                    }, "");
        }
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();

        mIsVideoPlayStart = true;
    }
}
