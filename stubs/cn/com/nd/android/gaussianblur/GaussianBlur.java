/*
 * Stand-in for the maker's blur library (cn.com.nd.android.gaussianblur), which no registry
 * serves. Blurs a bitmap with repeated box blurs (an approximation of a Gaussian blur) on a
 * reduced copy, on a background thread.
 */
package cn.com.nd.android.gaussianblur;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class GaussianBlur {

    private GaussianBlur() {
    }

    public static Observable<Bitmap> blur(final Bitmap source, final int radius) {
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                return blurSync(source, radius);
            }
        }).subscribeOn(Schedulers.computation());
    }

    static Bitmap blurSync(Bitmap source, int radius) {
        int scale = 4;
        int w = Math.max(1, source.getWidth() / scale);
        int h = Math.max(1, source.getHeight() / scale);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int r = Math.max(1, radius / scale);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            pixels = boxPass(pixels, w, h, r, true);
            pixels = boxPass(pixels, w, h, r, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return Bitmap.createScaledBitmap(out, source.getWidth(), source.getHeight(), true);
    }

    private static int[] boxPass(int[] in, int w, int h, int r, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                long a = 0, red = 0, g = 0, b = 0;
                int n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int v = (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                if (horizontal) {
                    out[line * w + i] = v;
                } else {
                    out[i * w + line] = v;
                }
            }
        }
        return out;
    }
}
