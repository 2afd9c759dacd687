/*
 * Maps integer type codes from video JSON to Video.Type: 1 is f4v, 2 is Mp4, 3 is mp3.
 */
package com.nd.hy.android.video.player.converter;

import com.nd.sdp.ele.android.video.core.model.Video;

/**
 * 视频类型转换器
 */
public class VideoTypeParser {
    public static Video.Type toVideoType(int type) {
        switch (type) {
            case 1:
                return Video.Type.f4v;
            case 2:
                return Video.Type.Mp4;
            case 3:
                return Video.Type.mp3;
            // Every other code, including the 0 that VideoListParser passes for a missing type,
            // maps to unknown.
            default:
                return Video.Type.unknown;
        }
    }
}
