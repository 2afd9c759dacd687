/*
 * Tracks which video type names an engine can play and persists that list in the
 * "video_type_manager" SharedPreferences. The constructors load the saved list for the engine or
 * fall back to a default list, isSupported checks membership, and filterOutType removes a type,
 * saves the shorter list and returns the playlist without videos of that type. Because the list is
 * saved per engine key, a removal affects every later manager built for the same engine.
 */
package com.nd.sdp.ele.android.video.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.EngineType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 管理各个不同类型视频在各个不同的播放器引擎下的支持情况
 */
public class VideoTypeManager {

    private List<String> supportedTypes;
    private EngineType engineType;
    /**
     * Held weakly; loading and saving call get() on it, so the context must still be reachable
     * when the constructor or filterOutType runs.
     */
    private WeakReference<Context> contextRef;

    private final String defaultTypes = "f4v,flv,mp4,mp3";

    public VideoTypeManager(Context context, EngineType engineType) {
        contextRef = new WeakReference<>(context);

        this.engineType = engineType;

        // The default string splits to [f4v, flv, mp4, mp3] and is used only when nothing is saved
        // for this engine.
        supportedTypes = loadSupportedTypes(splitTypes(defaultTypes));
    }

    public VideoTypeManager(Context context, EngineType engineType, List<String> defaultVideoTypes) {
        contextRef = new WeakReference<>(context);

        this.engineType = engineType;
        // When nothing is saved, the given list object itself becomes supportedTypes, so later
        // removals change that list.
        supportedTypes = loadSupportedTypes(defaultVideoTypes);
    }

    public boolean isSupported(String videoType) {
        return containsType(videoType);
    }


    /**
     * 查看videoType是否存在于视频类型列表中
     */
    private boolean containsType(String videoType) {
        boolean ret = false;
        for (String type : supportedTypes) {
            // Matching is exact and case-sensitive, so "MP4" is not found when the list holds
            // "mp4".
            if (type.equals(videoType)) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * 过滤指定的type，并将后一个可用type的视频列表返回
     *
     * @param playList 播放列表
     * @return 整理后的播放列表
     */
    public List<Video> filterOutType(String removeVideoType, List<Video> playList) {
        removeSupportedType(removeVideoType);
        return excludeType(removeVideoType, playList);
    }

    /**
     * 将指定类型的视频从video列表中去除
     *
     * @param removeVideoType 需要排除的视频类型
     * @param videos          原始视频列表
     * @return 排除指定类型视频后的可用视频列表
     */
    public List<Video> excludeType(String removeVideoType, List<Video> videos) {
        // Unlike filterOutType, this leaves the supported list and preferences untouched and
        // returns a new list in the input order.
        List<Video> ableVideos = new ArrayList<>();
        for (Video video : videos) {
            if (!removeVideoType.equals(video.getType().getTypeName())) {
                ableVideos.add(video);
            }
        }

        return ableVideos;
    }

    /**
     * 将指定的视频类型从支持列表中移除并保存
     */
    private void removeSupportedType(String removeVideoType) {
        for (String videoType : supportedTypes) {
            if (removeVideoType.equals(videoType)) {
                // The loop stops right after the removal, so iteration does not continue over the
                // changed list; only the first equal entry is removed.
                supportedTypes.remove(removeVideoType);
                break;
            }
        }

        saveSupportedTypes();
    }

    /**
     * 将supportedTypes转化为"f4v,mp4,flv"到sharedprefs中去
     */
    private void saveSupportedTypes() {

        SharedPreferences sharedPreferences = contextRef.get().getSharedPreferences("video_type_manager",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String videoTypeValue = joinTypes(supportedTypes);
        editor.putString(getPreferenceKey(), videoTypeValue);

        editor.apply();
    }

    /**
     * 若存在，则从preference中获取视频类型列表
     */
    public List<String> loadSupportedTypes(List<String> defaultVideoTypes) {
        SharedPreferences sharedPreferences = contextRef.get().getSharedPreferences("video_type_manager",
                Context.MODE_PRIVATE);
        String videoTypesValue = sharedPreferences.getString(getPreferenceKey(), "");
        // An empty saved value counts as nothing saved; since joining an empty list gives "",
        // removing every type sends the next load back to the defaults.
        if (TextUtils.isEmpty(videoTypesValue)) {
            //用户使用默认值
            VideoLog.logSupportedTypes(contextRef.get(), defaultTypes);
        } else {
            VideoLog.logSupportedTypes(contextRef.get(), videoTypesValue);
            defaultVideoTypes = splitTypes(videoTypesValue);
        }

        return defaultVideoTypes;
    }

    /**
     * 每个引擎的缓存信息使用相应的key
     */
    private String getPreferenceKey() {
        String key = "none";
        // ORIGINAL uses "original_type_list", both VLC types share "vlc_type_list", and any other
        // engine uses "none".
        switch (engineType) {
            case ORIGINAL:
                key = "original_type_list";
                break;

            case VLC_NEW:
            case VLC:
                key = "vlc_type_list";
                break;
        }

        return key;
    }

    /**
     * 将视频类型列表拼接成字符串
     */
    private String joinTypes(List<String> videoTypes) {
        StringBuilder videoTypeSb = new StringBuilder();
        // Example: [f4v, mp4, flv] joins to "f4v,mp4,flv" with no trailing comma.
        for (int i = 0; i < videoTypes.size(); i++) {
            videoTypeSb.append(videoTypes.get(i));
            if (i < videoTypes.size() - 1) {
                videoTypeSb.append(",");
            }
        }

        return videoTypeSb.toString();
    }

    /**
     * 将视频类型字符串拆解成列表
     */
    private List<String> splitTypes(String videoTypesValue) {
        String[] videoTypeArray = videoTypesValue.split(",");
        List<String> videoTypes = new ArrayList<>();

        // Returns an ArrayList, so a loaded list supports remove in removeSupportedType.
        Collections.addAll(videoTypes, videoTypeArray);

        return videoTypes;
    }
}
