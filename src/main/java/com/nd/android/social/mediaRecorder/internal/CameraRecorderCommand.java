/*
 * Drives one Camera and one MediaRecorder for the recorder screen through the int state.
 * startPreview opens the chosen camera, picks a preview size and flash mode, and hands the camera
 * to the PreviewDisplay. startRecord unlocks that camera into a new MediaRecorder and starts a
 * one-second tick on a main-thread handler. stopRecord runs from the caller or from the tick at
 * the maximum duration, and it keeps or deletes the file depending on the minimum duration.
 * Results go to the MediaRecorderListener. setRecorderOption must come before startRecord, which
 * reads option without a null check.
 */
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.social.mediaRecorder.activity.MediaRecorderActivity;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;

import java.io.File;
import java.util.List;

/**
 * The camera and MediaRecorder behind the recorder's preview view. States: 0 no preview yet,
 * 1 preview stopped (it comes back on resume), 2 recording, 3 a recording is done, 4 previewing.
 */
public class CameraRecorderCommand implements RecorderCommand {

    /**
     * The view that shows the camera preview.
     */
    public interface PreviewDisplay {

        /**
         * Called from startRecord after the output file is set and before prepare.
         */
        void bindPreview(MediaRecorder mediaRecorder);

        /**
         * Called from startPreview after the parameters and the 90-degree display orientation are
         * set and before camera.startPreview. Returning false releases the camera and makes
         * startPreview return false.
         */
        boolean applyPreview(RecorderOption option, Camera camera, boolean isFontCamera);
    }

    /**
     * Only STATE_RECORDED is saved as itself by saveInstanceState; every other state is saved as
     * STATE_IDLE.
     */
    static final int STATE_IDLE = 0;
    static final int STATE_STOPPED = 1;
    static final int STATE_RECORDING = 2;
    static final int STATE_RECORDED = 3;
    static final int STATE_PREVIEWING = 4;

    private final Context context;
    private final PreviewDisplay display;
    /**
     * Bound to the main looper, so tick runs on the main thread whichever thread called
     * startRecord.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorderListener listener;
    private RecorderOption option;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private int state = STATE_IDLE;
    /**
     * Selects the camera in findCamera, the orientation hint, whether flash applies and whether
     * mirroring applies. Changing it while a camera is open takes effect only when the camera is
     * reopened, as switchCamera does.
     */
    private boolean frontCamera;
    private boolean flashAvailable;
    /**
     * The wanted mode. It is applied only when flashAvailable is true, the back camera is in use
     * and the camera lists the mode as supported.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * The file being written or last written. recordedPath below is set only when a take is kept,
     * and hasRecord checks it together with the file on disk.
     */
    private String outputPath;
    private String recordedPath;
    /**
     * Whole seconds counted by tick, one for each second of recording; it is not read back from
     * the file.
     */
    private int duration;
    /**
     * The width and height chosen by startPreview. It stays null until a camera has opened with at
     * least one listed preview size.
     */
    private int[] previewSize;

    /**
     * Each run checks the state first, so a tick still queued after recording ends does nothing.
     * With a maximum of 10, the tenth run raises duration to 10, reports progress 10 and calls
     * stopRecord instead of posting again.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_RECORDING) {
                return;
            }
            duration++;
            if (listener != null) {
                listener.onRecordProgress(outputPath, duration);
            }
            if (option != null && duration >= option.getMaxVideoDuration()) {
                stopRecord();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CameraRecorderCommand(Context context, PreviewDisplay display) {
        this.context = context;
        this.display = display;
    }

    public int[] getPreviewSize() {
        // Before any camera has opened, this falls back to the option's video width and height
        // when that size is valid. Otherwise it returns null until startPreview sets previewSize.
        if (previewSize == null && option != null && option.checkIsValidSize()) {
            return new int[]{option.getVideoWidth(), option.getVideoHeight()};
        }
        return previewSize;
    }

    @Override
    public void setActivity(MediaRecorderActivity activity) {
        // An activity becomes the listener only when none is set yet, while setListener replaces
        // any listener.
        if (listener == null) {
            listener = activity;
        }
    }

    @Override
    public void setListener(MediaRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRecorderOption(RecorderOption option) {
        this.option = option;
    }

    @Override
    public void setOption(RecorderOption option) {
        // Alias of setRecorderOption.
        setRecorderOption(option);
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setVideoInfo(VideoInfo videoInfo) {
        // Adopts an existing file as the finished recording, taking its path and duration from
        // videoInfo. STATE_RECORDED makes startPreview keep recordedPath instead of clearing it.
        // videoInfo must not be null.
        recordedPath = videoInfo.getVideoFilePath();
        outputPath = recordedPath;
        duration = videoInfo.getVideoDuration();
        state = STATE_RECORDED;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public void setOutputPath(String path) {
        outputPath = path;
    }

    @Override
    public String getOutputPath() {
        // Asks the option for a path on the first call and caches it. With no option and no path
        // set, it returns null.
        if (outputPath == null && option != null) {
            outputPath = option.getVideoOutputPath(context);
        }
        return outputPath;
    }

    @Override
    public String getThumbPath() {
        // Not cached: every call asks the option again.
        return option == null ? null : option.getVideoThumbPath(context);
    }

    @Override
    public boolean startPreview() {
        // An open camera makes this return true at once, without reopening the camera or checking
        // the preview.
        if (camera != null) {
            return true;
        }
        try {
            // findCamera falls back to camera id 0 when no camera faces the wanted way.
            int cameraId = findCamera(frontCamera);
            camera = Camera.open(cameraId);
            if (camera == null) {
                return false;
            }
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            // previewSize is updated only when choosePreviewSize finds a size; otherwise any older
            // value is kept.
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                previewSize = new int[]{size.width, size.height};
            }
            applyFlashMode(parameters);
            camera.setParameters(parameters);
            // A fixed 90 degrees for the on-screen preview, matching the hint that startRecord
            // writes for the back camera.
            camera.setDisplayOrientation(90);
            if (!display.applyPreview(option, camera, frontCamera)) {
                releaseCamera();
                return false;
            }
            camera.startPreview();
            // A kept recording stays STATE_RECORDED across preview restarts, and any other state
            // becomes STATE_PREVIEWING.
            if (state != STATE_RECORDED) {
                state = STATE_PREVIEWING;
            }
            // Clears recordedPath unless a kept recording exists, so reopening the camera from any
            // other state makes hasRecord false.
            recordedPath = state == STATE_RECORDED ? recordedPath : null;
            return true;
        } catch (RuntimeException e) {
            releaseCamera();
            return false;
        }
    }

    @Override
    public void stopPreview() {
        // Releases the camera entirely rather than pausing its preview, so the next startPreview
        // reopens it. A kept recording keeps STATE_RECORDED.
        releaseCamera();
        if (state != STATE_RECORDED) {
            state = STATE_STOPPED;
        }
    }

    @Override
    public void startRecord() {
        // Recording over a kept take first leaves STATE_RECORDED, so that a startPreview below
        // also clears recordedPath.
        if (state == STATE_RECORDED) {
            state = STATE_PREVIEWING;
        }
        // Opens the camera on demand. When that fails, the error goes to the listener and nothing
        // else changes.
        if (camera == null && !startPreview()) {
            notifyError("camera not available", null);
            return;
        }
        // The path is taken from the option for each take, replacing any path set through
        // setOutputPath or setVideoInfo.
        outputPath = option.getVideoOutputPath(context);
        try {
            // The camera must be unlocked before MediaRecorder.setCamera can use it, and
            // releaseRecorder locks it again.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            // These calls follow the order MediaRecorder requires: sources first, then the output
            // format, then the encoding settings and the output file, and last prepare and start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            if (option.checkIsValidSize()) {
                mediaRecorder.setVideoSize(option.getVideoWidth(), option.getVideoHeight());
            }
            int bitRate = option.getVideoBitRate();
            // A bit rate of zero or less from the option falls back to
            // RecorderOption.MIN_VIDEO_BIT_RATE.
            mediaRecorder.setVideoEncodingBitRate(bitRate > 0 ? bitRate : RecorderOption.MIN_VIDEO_BIT_RATE);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Stored in the file as the rotation for players to apply: 270 for the front camera
            // and 90 for the back.
            mediaRecorder.setOrientationHint(frontCamera ? 270 : 90);
            // Half a second beyond the maximum, so the tick reaches the limit and calls stopRecord
            // before MediaRecorder stops itself. For example, a 10 s maximum gives 10500 ms.
            mediaRecorder.setMaxDuration(option.getMaxVideoDuration() * 1000 + 500);
            mediaRecorder.setOutputFile(outputPath);
            display.bindPreview(mediaRecorder);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            releaseRecorder();
            notifyError(e.getMessage(), null);
            return;
        }
        // duration and state change only after start succeeded, and the first tick is posted one
        // second later.
        duration = 0;
        state = STATE_RECORDING;
        if (listener != null) {
            listener.onRecordStart(outputPath);
        }
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void stopRecord() {
        // Only an active take is stopped, so a second call, or a tick arriving late, returns at
        // once.
        if (state != STATE_RECORDING) {
            return;
        }
        // The tick is removed first so that it can't run against a released recorder.
        handler.removeCallbacks(tick);
        boolean failed = false;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was written, and
            // this counts as a failed take.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            failed = true;
        }
        releaseRecorder();
        // duration counts only full ticks, so a take stopped at 2.9 s counts as 2. With a minimum
        // of 3, that take is deleted and the state returns to previewing, while a take at 3 is
        // kept.
        boolean tooShort = failed || duration < option.getMinVideoDuration();
        if (tooShort) {
            new File(outputPath).delete();
            recordedPath = null;
            state = STATE_PREVIEWING;
        } else {
            recordedPath = outputPath;
            state = STATE_RECORDED;
        }
        if (listener != null) {
            // outputPath is reported even for a deleted file, with tooShort set to true in that
            // case.
            listener.onRecordFinish(outputPath, tooShort);
        }
    }

    @Override
    public void start() {
        startRecord();
    }

    @Override
    public void stop() {
        stopRecord();
    }

    @Override
    public boolean hasRecord() {
        // Also checks the file, so a kept path whose file no longer exists reads as no record.
        return recordedPath != null && new File(recordedPath).exists();
    }

    @Override
    public boolean switchCamera() {
        // Refused while recording or with fewer than two cameras. Otherwise the facing flag is
        // flipped and the camera is reopened, and the result of startPreview is returned.
        if (state == STATE_RECORDING || Camera.getNumberOfCameras() < 2) {
            return false;
        }
        frontCamera = !frontCamera;
        releaseCamera();
        return startPreview();
    }

    @Override
    public void setFrontCamera(boolean isFontCamera) {
        frontCamera = isFontCamera;
    }

    @Override
    public boolean isFrontCamera() {
        return frontCamera;
    }

    @Override
    public boolean isCameraSwitchEnabled() {
        // Off while recording, after a take is kept, and on devices with a single camera.
        return state != STATE_RECORDING && state != STATE_RECORDED && Camera.getNumberOfCameras() > 1;
    }

    @Override
    public void setFlashAvailable(boolean flashAvailable) {
        this.flashAvailable = flashAvailable;
    }

    @Override
    public boolean isFlashEnabled() {
        // Flash is offered only on the back camera, only when setFlashAvailable allowed it, and
        // only while no take is kept.
        return flashAvailable && !frontCamera && state != STATE_RECORDED;
    }

    @Override
    public String getFlashMode() {
        return flashMode;
    }

    @Override
    public void setFlashMode(String flashMode) {
        // The mode is stored even when no camera is open, and startPreview applies it on the next
        // open. A rejected parameter set is ignored, and the camera keeps its current mode.
        this.flashMode = flashMode;
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                applyFlashMode(parameters);
                camera.setParameters(parameters);
            } catch (RuntimeException ignored) {
            }
        }
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        outState.putString("recorder_recorded_path", recordedPath);
        outState.putBoolean("recorder_front_camera", frontCamera);
        outState.putString("recorder_flash_mode", flashMode);
        outState.putInt("recorder_duration", duration);
        // Only a kept take is saved as such. Every other state, recording included, comes back as
        // STATE_IDLE, since the camera and recorder objects are not saved.
        outState.putInt("recorder_state", state == STATE_RECORDED ? STATE_RECORDED : STATE_IDLE);
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        recordedPath = savedInstanceState.getString("recorder_recorded_path");
        frontCamera = savedInstanceState.getBoolean("recorder_front_camera");
        // A missing flash key falls back to off. The other missing keys give null, false and 0.
        flashMode = savedInstanceState.getString("recorder_flash_mode", Camera.Parameters.FLASH_MODE_OFF);
        duration = savedInstanceState.getInt("recorder_duration");
        state = savedInstanceState.getInt("recorder_state");
        // outputPath takes the restored recordedPath, which may be null.
        outputPath = recordedPath;
    }

    @Override
    public void saveState(Bundle outState) {
        saveInstanceState(outState);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        restoreInstanceState(savedInstanceState);
    }

    @Override
    public void release() {
        // The tick is removed before the stop, so no queued tick fires afterwards. stopRecord
        // still runs for an active take, so the file is kept or deleted and onRecordFinish fires.
        handler.removeCallbacks(tick);
        if (state == STATE_RECORDING) {
            stopRecord();
        }
        // releaseRecorder runs before releaseCamera because it relocks the camera that
        // releaseCamera then frees.
        releaseRecorder();
        releaseCamera();
    }

    @Override
    public boolean isReady() {
        return camera != null && state != STATE_RECORDING;
    }

    @Override
    public boolean isRecording() {
        return state == STATE_RECORDING;
    }

    @Override
    public boolean isCameraOpen() {
        return camera != null;
    }

    @Override
    public boolean isPrepared() {
        return mediaRecorder != null;
    }

    @Override
    public boolean isMirrored() {
        // Mirroring is asked for only with the front camera and only when the option wants it.
        return frontCamera && option != null && option.isNeedVideoMirror();
    }

    private void notifyError(String msg, String data) {
        if (listener != null) {
            // The listener receives outputPath as it is when the error happens, and a null message
            // becomes "record error".
            listener.onRecordError(outputPath, msg == null ? "record error" : msg, data);
        }
    }

    private void applyFlashMode(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFlashModes();
        // With the front camera, or a mode the camera doesn't list, the camera's own flash setting
        // is left untouched. getSupportedFlashModes returns null on cameras without a flash.
        if (flashAvailable && !frontCamera && modes != null && modes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
    }

    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // The target width is the option's width when its size is valid; otherwise it is the frame
        // width of the device's low-quality camcorder profile.
        int wanted = option != null && option.checkIsValidSize() ? option.getVideoWidth()
                : CamcorderProfile.get(CamcorderProfile.QUALITY_LOW).videoFrameWidth;
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            // Only width is compared, and the strict less-than keeps the earliest of equally close
            // sizes. With a target of 640, the sizes 1280x720, 720x480 and 640x480 give 640x480,
            // whatever the height.
            if (Math.abs(size.width - wanted) < Math.abs(best.width - wanted)) {
                best = size;
            }
        }
        return best;
    }

    private static int findCamera(boolean front) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // Returns the first camera facing the wanted way, or 0 when none does, so a device without
        // a front camera opens camera 0.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            // The recorder is reset before release, and then the camera is locked back for preview
            // and parameter calls. A failure to lock is ignored.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            if (camera != null) {
                try {
                    camera.lock();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                // Errors from stopPreview are ignored so that release still runs and camera is
                // cleared.
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }
}
