/*
 * Parses a JSON array string into a list of Video objects, one per array element, delegating the
 * quality, type and hwAccFlag integers to their converters.
 */
package com.nd.hy.android.video.player.converter;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频组解析
 */
public class VideoListParser {


    public static List<Video> parseVideos(String videos) {
        List<Video> rets = new ArrayList<Video>();
        // Malformed JSON or an element that is not an object stops parsing. The exception is
        // logged and the videos parsed so far are returned, so the result is never null but can be
        // empty.
        try {
            JSONArray videoArray = new JSONArray(videos);
            for (int i = 0; i < videoArray.length(); i++) {
                JSONObject videoInfo = videoArray.getJSONObject(i);
                Video video = new Video();
                video.setVideoId(videoInfo.optString("id"));
                video.setVideoUrl(videoInfo.optString("url"));
                // Quality defaults to 2 when absent. A missing type or hwAccFlag reads as 0, which
                // maps to unknown and disabled.
                video.setQuality(QualityParser.toQuality(videoInfo.optInt("quality", 2)));
                video.setType(VideoTypeParser.toVideoType(videoInfo.optInt("type")));
                video.setHwAcceleration(HwAccelerationParser.toHwAcceleration(videoInfo.optInt("hwAccFlag")));
                rets.add(video);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rets;
    }

}
