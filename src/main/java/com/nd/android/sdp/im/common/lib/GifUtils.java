/*
 * Static helpers without state, and the class cannot be instantiated. The two displayImage
 * overloads pass straight to Universal Image Loader's singleton, so that loader must be
 * initialised before either is called. isGif passes the check to the photo picker's Utils.
 * copyFile streams one file into another and reports success as a boolean. The two dp methods turn
 * dp into whole pixels.
 */
package com.nd.android.sdp.im.common.lib;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Picture helpers of the image chooser and viewer: loading (GIFs included), GIF detection, dp sizes. */
public final class GifUtils {
    private GifUtils() {
    }

    public static void displayImage(ImageView view, String uri, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, view, options);
    }

    public static void displayImage(ImageView view, String uri, DisplayImageOptions options,
                                    ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        ImageLoader.getInstance().displayImage(uri, view, options, listener, progressListener);
    }

    /** Whether the file starts with the GIF signature "GIF8". */
    public static boolean isGif(String path) {
        return com.nd.android.sdp.common.photopicker.utils.Utils.isGifFile(path);
    }

    /** Copies a file; false when it could not be copied (or exists and overwrite is false). */
    public static boolean copyFile(File from, File to, boolean overwrite) {
        // If the target exists and overwrite is false, the method returns false before opening any
        // stream, so the target stays as it was.
        if (to.exists() && !overwrite) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            // Copies in 8 KB chunks: a 20000-byte file takes reads of 8192, 8192 and 3616 bytes,
            // and then read returns -1.
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                out.write(b, 0, n);
            }
            return true;
        } catch (IOException e) {
            // Any failure to open, read or write returns false; with overwrite true, the target
            // may by then hold a partial copy.
            return false;
        } finally {
            // Closing runs here on every path; an IOException while closing is swallowed, so the
            // result already returned stays as it is.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
                // copy already done or failed
            }
        }
    }

    public static int dpToPx(int dp, float density) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which becomes 5.
        return Math.round(dp * density);
    }

    public static int dip2px(Context context, float dp) {
        // Rounds the same way as dpToPx but reads the density from the context's display metrics
        // and takes fractional dp.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
