package com.nd.module_im.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Display 单位换算工具类
 *
 * 1. 计算 dip 转 分辨率 px，或者分辨率 px 转 dip
 */
public class DisplayUtils {

    /**
     * Filled from the first context passed and reused afterwards; later contexts are not
     * consulted.
     */
    private static DisplayMetrics cachedMetrics = null;

    /**
     * px (像素) to dip (密度无关像素)
     * 逆运算 {@link #dipToPx(Context, float)}
     *
     * @param pxValue Px 值
     * @return 返回 dip 值
     */
    public static int pxToDip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return pxToDipScaled(pxValue, scale);
    }

    /**
     * dip (密度无关像素) to px (像素)
     * 逆运算 {@link #pxToDip}
     *
     * @param dipValue Dip 值
     * @return 返回 px 值
     */
    public static int dipToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dipToPxScaled(dipValue, scale);
    }

    /**
     * px (像素) to dip (密度无关像素)
     * 逆运算 {@link #dipToPxScaled(float, float)}
     *
     * @param pxValue Px 值
     * @param scale Dip 缩放比例
     * @return 返回 dip 值
     */
    public static int pxToDipScaled(float pxValue, float scale) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative values, e.g. 50px at
        // scale 1.5 is 33.3 and returns 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dip (密度无关像素) to px (像素)
     * 逆运算 {@link #pxToDipScaled(float, float)}
     *
     * @param dipValue Dip 值
     * @param scale Dip 缩放比例
     * @return 返回 px 值
     */
    public static int dipToPxScaled(float dipValue, float scale) {
        // Same rounding: 3dip at scale 1.5 is 4.5, plus 0.5 gives 5px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 获取手机屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        if (cachedMetrics == null)
            cachedMetrics = context.getResources().getDisplayMetrics();
        return cachedMetrics.widthPixels;
    }

}
