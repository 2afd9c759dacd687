/*
 * Returns null for a null list and an empty list for an empty one. Entries keep the input order,
 * and the same VideoUrlInfo2 objects go into both candidate lists.
 */
package com.nd.hy.android.ele.exam.media.url;

import com.nd.hy.android.ele.exam.media.resource.MediaResource.VideoUrlInfo2;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 将 VideoFileUrl 列表转换为 url 信息列表。
 * 资源类型为 1（音频）时，优先只返回类型不为 2 的地址；若没有则返回全部。
 */
public class MediaUrlConverter {
    public static List<VideoUrlInfo2> convert(List<VideoFileUrl> videoFileUrls, int mediaType) {
        if (videoFileUrls == null) {
            return null;
        }
        List<VideoUrlInfo2> videoUrlInfo2List = new ArrayList<>();
        List<VideoUrlInfo2> audioUrlInfo2List = new ArrayList<>();
        for (VideoFileUrl videoFileUrl : videoFileUrls) {
            VideoUrlInfo2 videoUrlInfo2 = new VideoUrlInfo2(videoFileUrl.getType(), videoFileUrl.getQuality(), videoFileUrl.getUrls());
            videoUrlInfo2List.add(videoUrlInfo2);

            // Example with mediaType 1: input types [2, 1] return only the type-1 entry, while [2,
            // 2] leave the filtered list empty and return both.
            if (mediaType == 1 && videoFileUrl.getType() != 2) {
                audioUrlInfo2List.add(videoUrlInfo2);
            }
        }

        // Any mediaType other than 1 always gets the full list.
        if (mediaType == 1 && !audioUrlInfo2List.isEmpty()) {
            return audioUrlInfo2List;
        }

        return videoUrlInfo2List;
    }
}
