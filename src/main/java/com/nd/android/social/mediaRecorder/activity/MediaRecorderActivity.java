/*
 * Runs a video recording screen and returns the result to the caller as a VideoInfo extra.
 * onCreate checks the camera, reads a RecorderOption from the intent and places a
 * RecorderSurfaceView whose RecorderCommand does the recording. The MediaRecorderListener
 * callbacks (onPreviewReady, onRecordStart, onRecordProgress, onRecordFinish, onRecordError) move
 * the controls between the idle, recording and recorded layouts. Progress values pass through
 * ActivityHandler before reaching the views. videoFile, thumbBitmap and previewMode are shared by
 * the finish paths: finishWithVideo builds the VideoInfo from the file, and handleBackPress either
 * returns it or discards it.
 */
package com.nd.android.social.mediaRecorder.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.R;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.camera.CameraUtils;
import com.nd.android.social.mediaRecorder.camera.VideoUtils;
import com.nd.android.social.mediaRecorder.dialog.RecorderDialog;
import com.nd.android.social.mediaRecorder.internal.MediaRecorderListener;
import com.nd.android.social.mediaRecorder.internal.RecorderCommand;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.android.social.mediaRecorder.internal.RecorderSurfaceView;
import com.nd.android.social.mediaRecorder.internal.RecorderView;
import com.nd.android.social.mediaRecorder.internal.RecorderViewChangeListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 录像界面
 */
public class MediaRecorderActivity extends FragmentActivity implements View.OnClickListener, MediaRecorderListener, RecorderViewChangeListener {

    /**
     * Created in initViews on the thread running onCreate, so queued progress messages are handled
     * on that thread's looper, where updateProgress may touch views.
     */
    private ActivityHandler handler;
    
    private ImageButton startButton;
    private TextView operateText;
    private Button redoButton;
    private Button okButton;
    private TextView timeText;
    private TextView cancelButton;
    private ImageView cameraSwitchButton;
    private ImageView flashButton;

    private ImageView thumbView;
    private ProgressBar recordProgress;
    private RelativeLayout previewContainer;
    
    // 录像的参数设置
    private RecorderOption recordOption;
    
    /**
     * Set only by showRecordedVideo after a recording finishes. It is nulled on record start and
     * in resetViews. hasRecordedVideo also requires the file to still exist on disk.
     */
    private File videoFile;
    /**
     * Frame decoded from videoFile. It is recycled and nulled after the thumbnail is written, when
     * the video is deleted, and in onDestroy.
     */
    private Bitmap thumbBitmap;
    
    /**
     * When false, the flash button is hidden and setFlashEnabled does nothing, so no flash state
     * is ever shown.
     */
    private boolean flashAvailable;
    
    /**
     * Obtained from the RecorderSurfaceView in initViews. It stays null when onCreate exits early,
     * which is why the back press, save-state and lifecycle methods check it for null.
     */
    private RecorderCommand recorderCommand;
    
    // 是否是预览状态，传入视频信息时为预览
    private boolean previewMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (!CameraUtils.hasFlash(this)) {
            showMessageAndExit(R.string.recorder_camera_unable);
            return;
        }
        
        if (!CameraUtils.isCameraAvailable()) {
            showMessageAndExit(R.string.recorder_other_app_used_camera);
            return;
        }
        
        setContentView(R.layout.recorder_activity_main);
        
        // If the option extra is absent, the activity finishes without calling setResult, so the
        // caller receives Android's default RESULT_CANCELED.
        recordOption = (RecorderOption) getIntent().getSerializableExtra("record_option");
        if (recordOption == null) {
            finish();
        } else {
            initViews(savedInstanceState);
            bindClicks();
            resetViews();
            
            // Screen brightness is only raised, never lowered. Settings.System.getInt returns 165
            // if the setting cannot be read. For example, a system value of 100 sets the window to
            // 165/255 ≈ 0.65, while a value of 200 leaves the window unchanged.
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            int brightness = Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 165);
            if (brightness < 165) {
                localLayoutParams.screenBrightness = 165.0F / 255.0F;
                getWindow().setAttributes(localLayoutParams);
            }
    
        }
    }
    
    /**
     * A resId of 0 skips the toast and only finishes.
     */
    private void showMessageAndExit(int resId) {
        if (resId != 0) {
            Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
        }
        
        finish();
    }
    
    private void initViews(Bundle savedInstanceState) {
        startButton = (ImageButton) findViewById(R.id.recorder_btn_start);
        operateText = (TextView) findViewById(R.id.recorder_tv_operate_msg);
        redoButton = (Button) findViewById(R.id.recorder_btn_redo);
        okButton = (Button) findViewById(R.id.recorder_btn_ok);
        timeText = (TextView) findViewById(R.id.recorder_tv_time);
        cancelButton = (TextView) findViewById(R.id.recorder_tv_cancel);
        flashButton = (ImageView) findViewById(R.id.recorder_iv_flashlight);
        cameraSwitchButton = (ImageView) findViewById(R.id.recorder_iv_cam_switch);
        thumbView = (ImageView) findViewById(R.id.recorder_iv_video_thumb);
        recordProgress = (ProgressBar) findViewById(R.id.recorder_progress_bar);
        previewContainer = (RelativeLayout) findViewById(R.id.recorder_previewer);
        
        // Both listeners are attached before the command is configured, so callbacks from the view
        // reach this activity from the start.
        RecorderView recorder = new RecorderSurfaceView(this);
        
        recorder.setMediaRecorderListener(this);
        recorder.setRecorderViewChangeListener(this);
        
        recorderCommand = recorder.getRecorderCommand();
        recorderCommand.setActivity(this);
        recorderCommand.setRecorderOption(recordOption);
        // Index 0 places the camera surface beneath the other children of the preview container,
        // so the thumbnail and controls draw over it.
        previewContainer.addView(recorder.getView(), 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        flashAvailable = CameraUtils.supportsFlashModes(this);
        // Saved state wins over the intent. The "video_info" extra, which puts the screen into
        // preview mode, is only read on a fresh start.
        if (savedInstanceState != null) {
            recorderCommand.restoreInstanceState(savedInstanceState);
            previewMode = savedInstanceState.getBoolean("isPreViewMode");
        } else {
            VideoInfo videoInfo = (VideoInfo) getIntent().getSerializableExtra("video_info");
            if (videoInfo != null) {
                recorderCommand.setVideoInfo(videoInfo);
                previewMode = true;
            }
        }
        
        recorderCommand.setFlashAvailable(flashAvailable);
        
        // Progress values from onRecordProgress share units with the maximum duration. With a
        // maximum of 10, a value of 4 fills 40% of the bar.
        recordProgress.setMax(recordOption.getMaxVideoDuration());
        
        // Created before any recording starts, so onRecordProgress always has a handler to post
        // to.
        handler = new ActivityHandler(this);
        
        if (!flashAvailable) {
            flashButton.setVisibility(View.GONE);
        }
    }
    
    private void bindClicks() {
        startButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        cameraSwitchButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null when onCreate finished early, before initViews ran.
        if (recorderCommand != null) {
            recorderCommand.saveInstanceState(outState);
        }
        outState.putSerializable("isPreViewMode", previewMode);
    }

    /**
     * Sizes the thumbnail to the recorder view so the still frame shown after recording covers the
     * live preview exactly.
     */
    @Override
    public void onViewSizeChanged(int width, int height) {
        if (thumbView != null) {
            ViewGroup.LayoutParams lp = thumbView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            thumbView.setLayoutParams(lp);
        }
    }

    private void updateProgress(int value) {
        recordProgress.setProgress(value);
        // Shows the raw value followed by a double quote; for example, 7 becomes 7".
        timeText.setText(value + "\"");
    }

    @Override
    public void onClick(View v) {
        if (v == redoButton) {

            showRedoDialog();

        } else if (v == okButton) {

            finishWithVideo();

        } else if (v == startButton) {

            handleRecordButton();

        } else if (v == flashButton) {

            toggleFlash();

        } else if (v == cameraSwitchButton) {
            // The switch is attempted first; its failure shows a toast, and either that failure or
            // missing flash support skips the flash update.
            if (!recorderCommand.switchCamera()) {
                Toast.makeText(this, R.string.recorder_camera_switch_fail, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!flashAvailable) {
                return;
            }

            // On the front camera the flash button shows the prohibit icon and is dimmed.
            // Switching back only re-enables it and keeps whatever icon it had.
            if (recorderCommand.isFrontCamera()) {
                flashButton.setImageResource(R.drawable.social_publish_icon_flashlight_prohibit);
                setFlashEnabled(false);
            } else {
                setFlashEnabled(true);
            }

        } else if (v == cancelButton) {
            handleBackPress();
        }
    }
    
    @Override
    public void onBackPressed() {
        handleBackPress();
    }
    
    /**
     * Any recording still running is stopped first, so hasRecord can see it and the discard dialog
     * can offer to delete it.
     */
    private void handleBackPress() {
        // 预览状态下直接返回视频信息
        if (previewMode) {
            finishWithVideo();
            return;
        }
        
        if (recorderCommand != null && recorderCommand.isRecording()) {
            recorderCommand.stopRecord();
        }
        
        if (recorderCommand != null && recorderCommand.hasRecord()) {
            // Cancel only closes the dialog and keeps the activity open. OK deletes the file and
            // returns with no video.
            new RecorderDialog.Builder(this).setMessage(R.string.recorder_confirm_give_up_video)
                    .setNegativeButton(R.string.recorder_cancel, new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.recorder_ok, new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 删除视频文件
                            deleteRecordedVideo();
                            finishWithResult();
                        }
                    }).create().show();
            
        } else {
            finishWithResult();
        }
    }
    
    /**
     * Returns RESULT_OK with an empty intent. Callers can tell "no video" from "video" only by
     * whether the "video_info" extra is present.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }
    
    /**
     * Cycles off → torch → auto → off, changing the icon to match. Any other mode reported by the
     * command leaves both mode and icon unchanged.
     */
    private void toggleFlash() {
        String flashMode = recorderCommand.getFlashMode();
        if ("off".equals(flashMode)) {
            recorderCommand.setFlashMode("torch");
            flashButton.setImageResource(R.drawable.social_publish_icon_flashlight_open);
        } else if ("torch".equals(flashMode)) {
            recorderCommand.setFlashMode("auto");
            flashButton.setImageResource(R.drawable.social_publish_icon_flashlight_auto);
        } else if ("auto".equals(flashMode)) {
            recorderCommand.setFlashMode("off");
            flashButton.setImageResource(R.drawable.social_publish_icon_flashlight_prohibit);
        }
    }
    
    /**
     * State 2 stops the recording and state 3 opens the recorded file in the player. Any other
     * state starts a new recording and shows the progress bar.
     */
    private void handleRecordButton() {
        int state = recorderCommand.getState();
        switch (state) {
            case 2:
                recorderCommand.stopRecord();
                break;
            case 3:
                MediaRecorderFactory.previewVideo(this, videoFile.getAbsolutePath());
                break;
            default:
                recorderCommand.startRecord();
                recordProgress.setVisibility(View.VISIBLE);
                break;
        }
    }
    
    /**
     * Without an existing recorded file, the result is RESULT_OK with no extra. Otherwise the
     * VideoInfo carries path, byte size, duration parsed from the VideoUtils string, thumbnail
     * path, and frame width and height.
     */
    private void finishWithVideo() {
        Intent data = new Intent();
        if (hasRecordedVideo()) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setVideoFilePath(videoFile.getAbsolutePath());
            videoInfo.setVideoSize(videoFile.length());
            
            String strDuration = VideoUtils.getVideoDuration(videoFile.getAbsolutePath());
            saveThumbnail(videoInfo);
            
            videoInfo.setVideoDuration(Integer.valueOf(strDuration));
            
            data.putExtra("video_info", videoInfo);
        }
        
        setResult(RESULT_OK, data);
        finish();
    }
    
    /**
     * Reuses the cached frame or decodes one from videoFile, writes it as PNG to the option's
     * thumbnail path, then recycles it. PNG is lossless, so the quality value of 90 has no effect.
     * Width and height are set only when a frame was obtained, but the thumbnail path is always
     * stored.
     */
    private void saveThumbnail(VideoInfo videoInfo) {
        FileOutputStream fos = null;
        
        String thumbPath = recordOption.getVideoThumbPath(this);
        
        try {
            fos = new FileOutputStream(thumbPath);
            if (thumbBitmap == null) {
                decodeThumb();
            }
            
            if (thumbBitmap != null) {
                thumbBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                videoInfo.setWidth(thumbBitmap.getWidth());
                videoInfo.setHeight(thumbBitmap.getHeight());
                thumbBitmap.recycle();
                thumbBitmap = null;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed even when decoding or compressing produced nothing,
            // leaving at most an empty file at thumbPath.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                
            }
        }
        
        videoInfo.setVideoThumbImgPath(thumbPath);
    }
    
    private void showRedoDialog() {
        new RecorderDialog.Builder(this)
                .setMessage(R.string.recorder_confirm_give_up_video)
                .setNegativeButton(R.string.recorder_cancel,
                        new DialogInterface.OnClickListener() {
                            
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(R.string.recorder_ok,
                        new DialogInterface.OnClickListener() {
                            
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resetRecording();
                            }
                        }).create().show();
    }
    
    /**
     * The file must be deleted before resetViews, because resetViews nulls videoFile and
     * deleteRecordedVideo would then find nothing to delete. Clearing previewMode stops back
     * presses from returning the discarded video. Preview is restarted through a stop/start pair.
     */
    private void resetRecording() {
        previewMode = false;
        
        deleteRecordedVideo();
        resetViews();
        recorderCommand.stopPreview();
        recorderCommand.startPreview();
    }
    
    /**
     * Restores the idle layout: record icon, prompt text, hidden thumbnail, empty and invisible
     * progress, and hidden redo/OK buttons. It is also used once in onCreate.
     */
    private void resetViews() {
        videoFile = null;
        setFlashEnabled(true);
        setCameraSwitchEnabled(true);
        thumbView.setVisibility(View.GONE);
        recordProgress.setVisibility(View.INVISIBLE);
        recordProgress.setProgress(0);
        timeText.setVisibility(View.INVISIBLE);
        operateText.setText(getString(R.string.recorder_click_to_record));
        startButton.setImageResource(R.drawable.recorder_btn_start_record_selector);
        
        redoButton.setVisibility(View.INVISIBLE);
        okButton.setVisibility(View.INVISIBLE);
    }
    
    private void setFlashEnabled(boolean enabled) {
        if (flashAvailable) {
            flashButton.setEnabled(enabled);
            // Disabled controls are dimmed to 20% opacity.
            flashButton.setAlpha(enabled ? 1.0F : 0.2F);
        }
    }
    
    private void setCameraSwitchEnabled(boolean enabled) {
        cameraSwitchButton.setEnabled(enabled);
        cameraSwitchButton.setAlpha(enabled ? 1.0F : 0.2F);
    }

    /**
     * When the command already holds a recording, for example after state restore, the recorded
     * layout's progress and switch states are taken from the command. Otherwise the option is
     * reapplied and the preview started. A failed start shows a toast, stops the preview and
     * closes the activity.
     */
    @Override
    public void onPreviewReady() {
        if (recorderCommand.hasRecord()) {
            recordProgress.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
            setCameraSwitchEnabled(recorderCommand.isCameraSwitchEnabled());
            setFlashEnabled(recorderCommand.isFlashEnabled());
        } else {
            if (recordOption != null) {
                recorderCommand.setRecorderOption(recordOption);
            }

            thumbView.setVisibility(View.GONE);

            if (!recorderCommand.startPreview()) {
                Toast.makeText(this, R.string.recorder_camera_preview_err,
                        Toast.LENGTH_SHORT).show();
                recorderCommand.stopPreview();
                finish();
            }
        }
    }
    
    /**
     * Switches the screen to the recorded layout. The start button now plays the file, redo and OK
     * appear, and the camera switch and flash are locked.
     */
    public void showRecordedVideo(String videoFilePath) {
        videoFile = new File(videoFilePath);
        loadThumbPreview();
        startButton.setImageResource(R.drawable.recorder_btn_play_record_selector);
        operateText.setText(getString(R.string.recorder_click_to_play));
        
        redoButton.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
        setCameraSwitchEnabled(false);
        setFlashEnabled(false);
        
        // 111: 更新录像进度的消息
        handler.removeMessages(111);
    }

    /**
     * The start button becomes the stop button and the camera switch is locked for the whole
     * recording. The flash stays as it was.
     */
    @Override
    public void onRecordStart(String recordingVideoFilePath) {
        videoFile = null;
        setCameraSwitchEnabled(false);
        recordProgress.setProgress(0);
        timeText.setText(0 + "\"");
        timeText.setVisibility(View.VISIBLE);
        startButton.setImageResource(R.drawable.recorder_btn_stop_record_selector);
        operateText.setText(getString(R.string.recorder_click_to_stop));
        
        redoButton.setVisibility(View.INVISIBLE);
        okButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Posts through the handler instead of touching views directly. The duration is boxed into
     * msg.obj and unboxed as an Integer in handleMessage.
     */
    @Override
    public void onRecordProgress(String recordingVideoFilePath, int duration) {
        Message msg = handler.obtainMessage(111);
        msg.obj = duration;
        msg.sendToTarget();
    }

    /**
     * needDeleteVideo marks a recording that was too short. The toast fills the minimum duration
     * into the format string, then the recording is discarded and the screen reset.
     */
    @Override
    public void onRecordFinish(String videoFilePath, boolean needDeleteVideo) {
        if (!needDeleteVideo) {
            showRecordedVideo(videoFilePath);
        } else {
            String toastMsg = String.format(getString(R.string.recorder_min_time_limit),
                    recordOption.getMinVideoDuration());
            Toast.makeText(this,  toastMsg, Toast.LENGTH_SHORT).show();
            resetRecording();
        }
    }

    /**
     * Only msg is logged. Any error returns the screen to a fresh preview through resetRecording.
     */
    @Override
    public void onRecordError(String videoFilePath, String msg, String errorData) {
        Log.e("MediaRecorderActivity", msg);
        resetRecording();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
        // A running recording is stopped rather than abandoned. Otherwise only the camera preview
        // is released.
        if (recorderCommand != null) {
            if (recorderCommand.isRecording()) {
                recorderCommand.stopRecord();
            } else {
                recorderCommand.stopPreview();
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // The preview is restarted only when the command reports state 1. Other states keep
        // whatever layout they already show.
        if (recorderCommand != null && recorderCommand.getState() == 1) {
            recorderCommand.startPreview();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        recycleThumb();
    }
    
    /**
     * 是否刚刚录了视频
     */
    private boolean hasRecordedVideo() {
        return videoFile != null && videoFile.exists();
    }
    
    /**
     * Nothing happens when no recorded file exists. videoFile itself is not cleared here;
     * resetViews does that.
     */
    private void deleteRecordedVideo() {
        if (hasRecordedVideo()) {
            videoFile.delete();
            recycleThumb();
        }
    }
    
    /**
     * Guards against recycling twice, since saveThumbnail may already have recycled and nulled the
     * bitmap.
     */
    private void recycleThumb() {
        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
            thumbBitmap.recycle();
            thumbBitmap = null;
        }
    }
    
    /**
     * 加载缩略图
     */
    private void loadThumbPreview() {
        // The frame is brought to the front so it covers the camera surface, which was added at
        // index 0. A failed decode shows a toast and leaves the thumbnail hidden.
        if (hasRecordedVideo()) {
            decodeThumb();
            
            if (thumbBitmap != null) {
                thumbView.setImageBitmap(thumbBitmap);
                thumbView.bringToFront();
                thumbView.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, R.string.recorder_create_video_thumb_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * getVideoFrame may yield null, so callers check thumbBitmap before use.
     */
    private void decodeThumb() {
        thumbBitmap = VideoUtils.getVideoFrame(videoFile.getAbsolutePath());
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive. Messages that arrive after the activity is collected are dropped.
     */
    private static class ActivityHandler extends Handler {

        private WeakReference<MediaRecorderActivity> activityRef;

        public ActivityHandler(MediaRecorderActivity activity) {
            activityRef = new WeakReference<MediaRecorderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                    MediaRecorderActivity activity = activityRef.get();
                    if (activity != null) {
                        // The fall-through into default is harmless because default only breaks.
                        int duration = (Integer) msg.obj;
                        activity.updateProgress(duration);
                    }
                    // no break
                default:
                    break;
            }
        }

    }

}
