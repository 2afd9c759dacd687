/*
 * Dialog with a seek bar that sets the player's volume as a percentage of the device maximum read
 * from VolumeController. The bar starts at the current volume, only drags by the user change the
 * volume, and onResume pins the dialog near the top of the screen.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.nd.hy.android.hermes.frame.view.HermesDialogFragment;
import com.nd.hy.ele.exam.media.R;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.system.VolumeController;

/**
 * 音量调节对话框
 *
 */
public class VolumeControlDialog extends HermesDialogFragment implements SeekBar.OnSeekBarChangeListener{

    private VideoPlayer videoPlayer;
    private VolumeController volumeController;
    private SeekBar volumeSeekBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the title area and applies the module's dialog style.
        setStyle(STYLE_NO_TITLE, R.style.EleExamCommonsDialog);

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.ele_exam_volume_control, null);
        return view;
    }

    @Override
    protected void setupVolume(Bundle savedInstanceState) {
        volumeController = new VolumeController(getContext());

        bindSeekBar();

    }

    private void bindSeekBar() {
        volumeSeekBar = (SeekBar) getView().findViewById(R.id.sb_volume);
        // The listener is attached before setProgress; onProgressChanged ignores the
        // initial value and only applies changes made by the user.
        volumeSeekBar.setOnSeekBarChangeListener(this);
        // Shown as a percentage with integer division: a current volume of 7 out of a maximum of
        // 15 gives 700 / 15 = 46.
        volumeSeekBar.setProgress(volumeController.getCurrentVolume() * 100 / volumeController.getMaxVolume());
    }

    /**
     * Must be called before the user moves the bar, as onProgressChanged uses the player without a
     * null check.
     */
    public void setVideoPlayer(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        int max = volumeController.getMaxVolume();
        // Maps the percentage back with integer math before the cast: a maximum of 15 at progress
        // 50 gives 750 / 100 = 7, passed as 7.0f.
        videoPlayer.setVolume((float) (max * progress / 100));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onResume() {
        super.onResume();

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

        // Shifts the dialog down from the top edge by this dimension once the window exists in
        // onResume.
        int spaceTop = getResources().getDimensionPixelSize(R.dimen.plt_vd_common_100dp);

        params.gravity = Gravity.TOP;
        params.y = spaceTop;

        getDialog().getWindow().setAttributes(params);

    }
}
