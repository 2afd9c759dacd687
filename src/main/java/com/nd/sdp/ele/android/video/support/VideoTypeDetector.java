/*
 * Guesses the type of videos marked unknown from their URL extension and sets it on the Video
 * objects in place.
 */
package com.nd.sdp.ele.android.video.support;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.List;

/**
 * 针对普通Json中未提供视频类型的情况
 * 根据url，进行类型猜测
 * 当前智能解析：mp4，f4v，mp3三种类型
 */
public class VideoTypeDetector {

    /**
     * 为那些未标明type的视频地址进行类型检测
     */
    public static void detectUnknownTypes(List<Video> videos) {
        if (videos == null) {
            return;
        }
        for (Video video : videos) {
            if (video.getType() == Video.Type.unknown) {
                video.setType(detectVideoType(video.getVideoUrl()));
            }
        }

    }

    /**
     * 对上层未提供Json的视频类型的视频地址进行类型进行智能猜测
     */
    public static Video.Type detectVideoType(String url) {
        Video.Type type;
        // Checks run in the order mp4, f4v, mp3 and are case-sensitive, matching at the URL end or
        // before a query, so "a.mp4?t=1" is Mp4 while "a.MP4" stays unknown.
        if (url.endsWith(".mp4") || url.contains(".mp4?")) {
            type = Video.Type.Mp4;

        } else if (url.endsWith(".f4v") || url.contains(".f4v?")) {
            type = Video.Type.f4v;

        } else if (url.endsWith(".mp3") || url.contains(".mp3?")) {
            type = Video.Type.mp3;

        } else {
            type = Video.Type.unknown;
        }

        return type;
    }


}
