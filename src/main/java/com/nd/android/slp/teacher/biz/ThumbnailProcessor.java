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
        // Crops the top-left tenth of each side rather than scaling: 800x600 yields 80x60. Sides
        // under 10 px become 0, which createBitmap rejects.
        Bitmap bitmapNew = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() / widthScalingFactor, bitmap.getHeight() / heightScalingFactor);
        bitmap.recycle();
        return bitmapNew;
    }
}
