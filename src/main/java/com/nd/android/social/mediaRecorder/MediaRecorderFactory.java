package com.nd.android.social.mediaRecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.android.social.mediaRecorder.activity.MediaRecorderActivity;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;

import java.io.File;

/**
 * Entry points of the short-video recorder.
 */
public final class MediaRecorderFactory {

    private MediaRecorderFactory() {
    }

    /**
     * Opens the recorder; the result intent carries the recorded video as "video_info".
     */
    public static void startRecorder(Activity activity, RecorderOption option, int requestCode) {
        Intent intent = new Intent(activity, MediaRecorderActivity.class);
        intent.putExtra("record_option", option);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Plays a recorded video in the system's video player.
     */
    public static void previewVideo(Context context, String videoPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(videoPath)), "video/mp4");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
