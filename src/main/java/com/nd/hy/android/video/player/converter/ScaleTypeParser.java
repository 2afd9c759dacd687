/*
 * Converts integer scale codes from events and page parameters into ScaleType, using the constants
 * below as the accepted codes.
 */
package com.nd.hy.android.video.player.converter;

import com.nd.sdp.ele.android.video.engine.model.ScaleType;

/**
 * 视频缩放方式解析
 */
public class ScaleTypeParser {
    /**
     * 16:9
     */
    public static final int Fit16_9 = 0;
    /**
     * 4:3
     */
    public static final int Fit4_3 = 1;
    /**
     * 屏幕自适应
     */
    public static final int FitFill = 2;

    public static ScaleType toScaleType(int scaleType) {
        switch (scaleType) {
            case Fit16_9:
                return ScaleType.Fit16_9;
            case Fit4_3:
                return ScaleType.Fit4_3;
            case FitFill:
                return ScaleType.FitFill;
            // Any other code, for example 3 or -1, falls back to FitOriginal instead of failing.
            default:
                return ScaleType.FitOriginal;
        }
    }
}
