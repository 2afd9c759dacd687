/*
 * Runs as Universal Image Loader's bitmap processor and returns a new ARGB_8888 square bitmap
 * holding the source drawn through a circular mask. A null input gives null, and a bitmap with no
 * area is returned unchanged.
 */
package com.nd.module_im.im.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Crops a loaded avatar to a circle (centred, diameter = the shorter side) before it is cached.
 */
public class BitmapPreProcessor implements BitmapProcessor {

    @Override
    public Bitmap process(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The diameter. For a 200×100 source it is 100.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        if (size <= 0) {
            return bitmap;
        }
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the shader so the centre square lands at the origin: 200×100 translates by (-50,
        // 0).
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Drawing a circle of radius size/2 centred in the square leaves the corners transparent.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return output;
    }
}
