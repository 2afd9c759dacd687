/*
 * Splits a flat video list into per-quality lists in a given quality order, and can flatten such a
 * map back into one list. Grouping walks the order array, filters the whole input once per
 * quality, and keeps only non-empty groups in a LinkedHashMap, whose insertion order is the order
 * callers see.
 */
package com.nd.sdp.ele.android.video.support;

import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按照清晰度分组
 */
public class QualityGrouper {

    private static List<Video> filterByQuality(List<Video> videos, Quality quality) {
        List<Video> ret = new ArrayList<>();
        for (Video video : videos) {
            // Qualities are compared by identity, and the input order is kept inside each group.
            if (video.getQuality() == quality) {
                ret.add(video);
            }
        }

        return ret;
    }

    /**
     * Concatenates the groups in the map's iteration order; a null map gives an empty list.
     */
    public static List<Video> flattenVideos(Map<Quality, List<Video>> videos) {
        List<Video> flattenList = new ArrayList<>();
        if (videos != null) {
            for (Quality quality : videos.keySet()) {
                flattenList.addAll(videos.get(quality));
            }
        }

        return flattenList;
    }

    public static Map<Quality, List<Video>> groupByQuality(List<Video> videos) {
        Quality[] qualitySortOrder = new Quality[] {
                Quality.Standard,
                Quality.Smooth,
                Quality.HD,
                Quality.Low,
                Quality.SD
        };
        return groupByQualityOrder(qualitySortOrder, videos);
    }

    /**
     * 按照现有清晰度的存在，将该类排序
     * 标准-》流畅-》高清
     */
    public static Map<Quality, List<Video>> groupByQualityOrder(Quality[] qualitySortOrder, List<Video> videos) {
        // Example: videos [HD a, Standard b, HD c] give {Standard: [b], HD: [a, c]}; videos whose
        // quality is not in the order array are left out.
        Map<Quality, List<Video>> ret = new LinkedHashMap<>();
        List<Video> qualityPlayList;
        for (Quality quality : qualitySortOrder) {
            //将对应清晰度的视频列表提取出来
            qualityPlayList = filterByQuality(videos, quality);
            if (qualityPlayList != null && qualityPlayList.size() > 0) {
                ret.put(quality, qualityPlayList);
            }
        }

        return ret;
    }
}
