/*
 * Orders candidate videos for playback: groupAndSort fills in missing types from URLs, groups the
 * videos by quality in a fixed order, then sorts or filters each group for the chosen engine. VLC
 * engines get f4v first, then flv, then the rest; the ORIGINAL engine gets the same order unless
 * the device is special or f4v is not supported, in which case f4v videos are dropped and mp4 goes
 * first. The two comparators call back into the static compare methods here.
 */
package com.nd.sdp.ele.android.video.support;

import android.content.Context;

import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.EngineType;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 视频排序方法
 * 根据机器型号，引用类型，播放引擎类型，对现有已有视频列表进行重新排序
 */
public class VideoSorter {

    private Quality[] qualityOrder = new Quality[]{
            Quality.Standard,
            Quality.Smooth,
            Quality.HD,
            Quality.Low,
            Quality.SD
    };

    public Map<Quality, List<Video>> groupAndSort(Context context, EngineType engineType, List<Video> videos) {
        //为未标明类型的视频推测类型
        VideoTypeDetector.detectUnknownTypes(videos);

        //根据清晰度对播放列表进行分组
        Map<Quality, List<Video>> playList = QualityGrouper.groupByQualityOrder(qualityOrder, videos);

        //根据引擎进行排序
        for (Quality quality : playList.keySet()) {
            // Replacing the value of a key already in the LinkedHashMap is not a structural
            // change, so doing it while iterating keySet does not throw
            // ConcurrentModificationException.
            playList.put(quality, sortByEngine(context, engineType, playList.get(quality)));
        }

        return playList;
    }

    /**
     * 不同类型引擎的排序
     */
    private List<Video> sortByEngine(Context context, EngineType engineType, List<Video> qualityGroup) {
        // Engine types not listed here return the group unchanged.
        switch (engineType) {
            case VLC_NEW:
            case VLC:
                sortByContainerType(qualityGroup);
                break;

            case ORIGINAL:
                VideoTypeManager manager = new VideoTypeManager(context, engineType);
                if (DeviceChecker.isSpecialDevice() || !manager.isSupported(Video.Type.f4v.getTypeName())) {
                    // The filtered group is a new list and can be empty when a quality had only
                    // f4v videos; it still replaces the old group in the map.
                    qualityGroup = manager.excludeType(Video.Type.f4v.getTypeName(), qualityGroup);
                    sortByMp4First(qualityGroup);

                } else {
                    sortByContainerType(qualityGroup);
                }

                break;

        }

        return qualityGroup;
    }

    /**
     * 根据type类型排序
     */
    private void sortByContainerType(List<Video> qualityGroup) {
        // Collections.sort is stable, so videos that compare equal keep their input order.
        Collections.sort(qualityGroup, ContainerTypeComparator.getInstance());
    }

    /* package */static int compareContainerType(Video videoItem, Video compareItem) {
        int order = -1;

        // Example: [mp4, flv, f4v] sorts to [f4v, flv, mp4]; two types that are neither f4v nor
        // flv compare as 0.
        if (videoItem.getType().equals(Video.Type.f4v) && !compareItem.getType().equals(Video.Type.f4v)) {
            order = -1;
        } else if (!videoItem.getType().equals(Video.Type.f4v) && compareItem.getType()
                .equals(Video.Type.f4v)) {
            order = 1;
        } else if (videoItem.getType().equals(Video.Type.flv) && !compareItem.getType().equals(Video
                .Type.flv)) {
            order = -1;
        } else if (!videoItem.getType().equals(Video.Type.flv) && compareItem.getType().equals(Video
                .Type.flv)) {
            order = 1;
        } else {
            order = 0;
        }

        return order;
    }

    private void sortByMp4First(List<Video> qualityGroup) {
        Collections.sort(qualityGroup, Mp4FirstComparator.getInstance());
    }

    /* package */static int compareMp4First(Video videoItem, Video compareItem) {
        int order = 0;
        // Only mp4 versus non-mp4 matters; for example [flv, mp4, mp3] becomes [mp4, flv, mp3].
        if (videoItem.getType().equals(Video.Type.Mp4) && !compareItem.getType().equals(Video.Type.Mp4)) {
            order = -1;
        } else if (!videoItem.getType().equals(Video.Type.Mp4) && compareItem.getType()
                .equals(Video.Type.Mp4)) {
            order = 1;
        } else {
            order = 0;
        }

        return order;
    }
}
