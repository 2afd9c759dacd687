/*
 * Passes an integer quality code straight to Quality.map.
 */
package com.nd.hy.android.video.player.converter;

import com.nd.sdp.ele.android.video.core.model.Quality;

/**
 * 画质转换
 */
public class QualityParser {
    public static Quality toQuality(int quality){
        return Quality.map(quality);
    }
}
