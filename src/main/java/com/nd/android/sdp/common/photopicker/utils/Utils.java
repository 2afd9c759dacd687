/*
 * Picture helpers: one-time image loader setup, a GIF check handed to the photo viewer's
 * ImageUtils, and scaleImage, which decodes a picture in two passes and writes it as a JPEG no
 * more than MAX_SIDE pixels on its longer side.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.android.sdp.common.photoviewpager.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers of the photo picker.
 */
public final class Utils {

    /** Longest side, in pixels, of a scaled picture. */
    private static final int MAX_SIDE = 1280;

    private Utils() {
    }

    /**
     * Sets up the shared loader with its default configuration only when it isn't set up yet;
     * later calls leave the existing setup alone. The application context is passed, so no
     * activity is held.
     */
    public static void initLoader(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public static boolean isGifFile(String path) {
        return ImageUtils.isGifFile(path);
    }

    /**
     * Writes a JPEG of the picture at from, at most MAX_SIDE pixels a side, to to.
     */
    public static void scaleImage(Context context, String from, String to) throws ScaleException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels; a file that can't be decoded
        // as a picture leaves the size at zero or below.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(from, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new ScaleException("not a picture: " + from);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving still leaves a side at or above MAX_SIDE.
        // Example: 5000x3000 goes to 2, since 5000/2 = 2500, then stops because 5000/4 = 1250 and
        // 3000/4 = 750 are both below 1280, so it decodes at about 2500x1500.
        while (bounds.outWidth / (options.inSampleSize * 2) >= MAX_SIDE || bounds.outHeight / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(from, options);
        if (bitmap == null) {
            throw new ScaleException("cannot decode " + from);
        }
        // Closes the remaining gap exactly: for 2500x1500, scale = 1280/2500 = 0.512, giving
        // 1280x768. A picture already within MAX_SIDE keeps scale 1 and is written at its decoded
        // size.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(to);
            // Always written as JPEG at quality 85, whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            throw new ScaleException(e.getMessage());
        } finally {
            // The bitmap is recycled whether the write succeeded or the stream failed to open.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
