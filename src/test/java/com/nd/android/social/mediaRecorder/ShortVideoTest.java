/*
 * Drives MediaRecorderActivity as a chat screen would. MediaRecorderFactory.startRecorder fires an
 * intent from a host activity, and each test builds the recorder from that intent. Camera hardware
 * is faked through the package manager's camera feature flag and ShadowCamera's camera infos. The
 * tests cover three cases: a recording that returns its file, switching between two cameras, and a
 * device with no camera.
 */
package com.nd.android.social.mediaRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.nd.android.social.mediaRecorder.activity.MediaRecorderActivity;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    /** The chat's short-video item: record 3 s, stop, confirm; the caller gets the video file. */
    @Test
    public void recordsAShortVideo() {
        // Sets both the camera feature and a registered camera. noCameraCloses sets neither and
        // expects the recorder to close.
        shadowOf(AppStart.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera id 0 as back-facing, so the recorder finds one camera.
        ShadowCamera.addCameraInfo(0, back);
        Activity chat = Robolectric.setupActivity(Activity.class);
        MediaRecorderFactory.startRecorder(chat, new RecorderOption(480, 320), 9);
        // Robolectric records the intent instead of starting it, so the test reads it back and
        // builds the activity from it.
        Intent open = shadowOf(chat).getNextStartedActivity();
        // setup() takes the activity through create, start and resume.
        MediaRecorderActivity recorder = Robolectric.buildActivity(MediaRecorderActivity.class, open).setup().get();

        // The preview is the first child of the previewer container. The test delivers
        // surfaceCreated itself so the preview gets its holder.
        SurfaceView preview = (SurfaceView) ((ViewGroup) recorder.findViewById(R.id.recorder_previewer)).getChildAt(0);
        ((SurfaceHolder.Callback) preview).surfaceCreated(preview.getHolder());
        // The same button starts and later stops the recording.
        recorder.findViewById(R.id.recorder_btn_start).performClick();
        // Advances the main looper's clock by 3 s and runs the tasks due in that span, so the
        // recording lasts 3 s without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        recorder.findViewById(R.id.recorder_btn_start).performClick();
        recorder.findViewById(R.id.recorder_btn_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        // The recorder returns a serializable VideoInfo under "video_info".
        VideoInfo video = (VideoInfo) shadowOf(recorder).getResultIntent().getSerializableExtra("video_info");
        assertTrue(video.getVideoFilePath().endsWith(".mp4"));
    }

    /** A tablet with a front and a back camera and no flash switches the camera without a failure notice. */
    @Test
    public void switchesCameraWithoutFlash() {
        shadowOf(AppStart.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Ids 0 and 1 are back and front, and no flash is set up, so the switch has a second
        // camera to move to.
        ShadowCamera.addCameraInfo(1, front);
        Activity chat = Robolectric.setupActivity(Activity.class);
        MediaRecorderFactory.startRecorder(chat, new RecorderOption(480, 320), 9);
        MediaRecorderActivity recorder = Robolectric.buildActivity(MediaRecorderActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        SurfaceView preview = (SurfaceView) ((ViewGroup) recorder.findViewById(R.id.recorder_previewer)).getChildAt(0);
        ((SurfaceHolder.Callback) preview).surfaceCreated(preview.getHolder());

        AppStart.tap(recorder, recorder.findViewById(R.id.recorder_iv_cam_switch));

        // A null latest toast means no toast at all was shown during this test.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Without a camera the recorder says so and closes. */
    @Test
    public void noCameraCloses() {
        // No camera feature and no camera info are registered here.
        Activity chat = Robolectric.setupActivity(Activity.class);
        MediaRecorderFactory.startRecorder(chat, new RecorderOption(480, 320), 9);
        MediaRecorderActivity recorder = Robolectric.buildActivity(MediaRecorderActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();

        // Setup alone is enough for the recorder to finish and show its camera-unable text.
        assertTrue(recorder.isFinishing());
        assertEquals(recorder.getString(R.string.recorder_camera_unable), ShadowToast.getTextOfLatestToast());
    }
}
