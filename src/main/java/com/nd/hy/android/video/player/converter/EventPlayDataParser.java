/*
 * Builds a PlayData from an app-factory event map and marks it as EVENT playback. Each field is
 * set only when its key is present, so absent keys keep PlayData's own defaults. Any exception
 * raised while reading is replaced by a new ConvertEventException that does not carry the original
 * cause: a null value, a wrong cast or a non-numeric scaleType all end this way.
 */
package com.nd.hy.android.video.player.converter;

import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.nd.hy.android.video.player.exception.ConvertEventException;
import com.nd.hy.android.video.player.model.MessageType;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 数据转换
 */
public class EventPlayDataParser {

    public static PlayData parse(MapScriptable map) throws ConvertEventException {
        try {
            PlayData playData = new PlayData();
            // 设置消息类型
            playData.setMessageType(MessageType.EVENT);

            //视频组
            if (map.containsKey("videoData")) {
                // The videos, document, questions and subtitles values go through toString, so
                // either a JSON string or an object whose toString yields JSON is accepted.
                playData.setVideos(VideoListParser.parseVideos(map.get("videoData").toString()));
            }

            //文档组
            if (map.containsKey("docData")) {
                playData.setDocument(AttachmentParser.parseDocument(map.get("docData").toString()));
            }

            //问题组
            if (map.containsKey("questionData")) {
                playData.setVideoExercise(AttachmentParser.parseQuestions(map.get("questionData").toString()));
            }

            //字幕组
            if (map.containsKey("subtitleData")) {
                playData.setSubtitles(AttachmentParser.parseSubtitles(map.get("subtitleData").toString()));
            }


            if (map.containsKey("scaleType")) {
                // toString followed by parseInt accepts either "1" or Integer 1, both giving
                // Fit4_3. A value like "wide" throws and ends the parse.
                playData.setScaleType(ScaleTypeParser.toScaleType(Integer.parseInt(map.get("scaleType").toString())));
            }

            //是否小屏
            if (map.containsKey("miniScreen")) {
                // These values are cast directly, so a wrong type such as the string "true" throws
                // ClassCastException and becomes ConvertEventException.
                playData.setMiniScreen((Boolean)map.get("miniScreen"));
            }

            //视频配置
            if (map.containsKey("plugin_config")) {
                playData.setPluginConfig((String)map.get("plugin_config"));

            }

            if (map.containsKey("coverUrl")) {
                playData.setCoverUrl((String)map.get("coverUrl"));
            }

            if (map.containsKey("title")) {
                playData.setTitle((String)map.get("title"));
            }

            if (map.containsKey("debug")) {
                playData.setDebug((Boolean) map.get("debug"));
            }

            if (map.containsKey("fragmentManager")) {
                // The fragment manager and frame layout are live objects passed through the map.
                // VideoPlayerController later uses the fragment manager and the frame layout's id.
                playData.setFragmentManager((FragmentManager) map.get("fragmentManager"));
            }

            if (map.containsKey("frameLayout")) {
                playData.setFrameLayout((FrameLayout) map.get("frameLayout"));
            }
            return playData;
        } catch (Exception e) {
            throw new ConvertEventException();
        }
    }
}
