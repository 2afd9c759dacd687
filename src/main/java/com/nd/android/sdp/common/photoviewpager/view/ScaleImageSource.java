package com.nd.android.sdp.common.photoviewpager.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * What a ScaleImageView shows: a bitmap, or a file decoded when shown.
 */
public final class ScaleImageSource {

    private final Bitmap bitmap;
    private final File file;

    private ScaleImageSource(Bitmap bitmap, File file) {
        this.bitmap = bitmap;
        this.file = file;
    }

    public static Builder fromBitmap(Bitmap bitmap) {
        return new Builder(bitmap, null);
    }

    public static Builder fromFile(File file) {
        return new Builder(null, file);
    }

    /**
     * The bitmap, decoding the file (scaled down to at most maxSide pixels a side); null when it
     * can't be decoded.
     */
    public Bitmap decode(int maxSide) {
        if (bitmap != null) {
            return bitmap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while (options.outWidth / sample > maxSide || options.outHeight / sample > maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    public static final class Builder {
        private final Bitmap bitmap;
        private final File file;

        private Builder(Bitmap bitmap, File file) {
            this.bitmap = bitmap;
            this.file = file;
        }

        public ScaleImageSource build() {
            return new ScaleImageSource(bitmap, file);
        }
    }
}
