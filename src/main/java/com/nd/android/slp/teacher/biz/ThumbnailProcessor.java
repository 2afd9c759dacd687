package com.nd.android.slp.teacher.biz;

import android.graphics.Bitmap;

import com.nd.android.slp.teacher.util.LogUtils;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class ThumbnailProcessor implements BitmapProcessor{
    @Override
    public Bitmap process(Bitmap bitmap) {
        int widthScalingFactor = 10;
        int heightScalingFactor = 10;
        LogUtils.error("DisplayImageOptions", "bitmap width=" + bitmap.getWidth() + ",height=" + bitmap.getHeight());
        // Scales each side down to a tenth: 800x600 yields 80x60. Sides
        // under 10 px are kept at 1 px.
        Bitmap bitmapNew = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / widthScalingFactor), Math.max(1, bitmap.getHeight() / heightScalingFactor), true);
        if (bitmapNew != bitmap) {
            bitmap.recycle();
        }
        return bitmapNew;
    }
}
