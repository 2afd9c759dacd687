package com.nd.android.social.mediaRecorder.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * Camera checks of the recorder screen.
 */
public final class CameraUtils {

    private CameraUtils() {
    }

    /**
     * Whether the device has a camera to record with (the recorder refuses to open without one).
     */
    public static boolean hasFlash(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Whether the camera can be opened now, i.e. no other app holds it.
     */
    public static boolean isCameraAvailable() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null || Camera.getNumberOfCameras() > 0;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static boolean supportsFlashModes(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
}
