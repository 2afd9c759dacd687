/*
 * Each method opens a fresh MediaMetadataRetriever on the path, reads one value and releases the
 * retriever in finally. A RuntimeException from the retriever becomes a fallback: null for the
 * frame and "0" for the duration.
 */
package com.nd.android.social.mediaRecorder.camera;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Reads a recorded video's first frame and length.
 */
public final class VideoUtils {

    private VideoUtils() {
    }

    public static Bitmap getVideoFrame(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The time is in microseconds, so 0 asks for the sync frame closest to the start of
            // the video.
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Any exception from release is swallowed so that it can't replace the value
                // already being returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Duration in whole seconds as text, "0" when it can't be read.
     */
    public static String getVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is in milliseconds, and dividing by 1000f then rounding gives whole
            // seconds: "4600" becomes 5 and "4400" becomes 4. A non-numeric value throws
            // NumberFormatException, a RuntimeException, and so returns "0".
            return String.valueOf(millis == null ? 0 : Math.round(Long.parseLong(millis) / 1000f));
        } catch (RuntimeException e) {
            return "0";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
