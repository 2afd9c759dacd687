/*
 * Builds a PlayData from page-URI string parameters and marks it as CMP playback. Every key is
 * optional. Unlike the event parser, it sets a single video URL, a start position and a quality
 * instead of a video list. Any exception, such as a non-numeric number, becomes
 * ConvertEventException.
 */
package com.nd.hy.android.video.player.converter;

import com.nd.hy.android.video.player.exception.ConvertEventException;
import com.nd.hy.android.video.player.model.MessageType;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.Map;

public class PageUriPlayDataParser {

    public static PlayData parse(Map<String, String> param) throws ConvertEventException {
        try {
            PlayData playData = new PlayData();
            // 设置消息类型
            playData.setMessageType(MessageType.CMP);
            //缩放类型
            if (param.containsKey("scaleType")) {
                // Integer.valueOf throws NumberFormatException for text like "abc", which the
                // catch turns into ConvertEventException.
                int scale = Integer.valueOf(param.get("scaleType"));
                playData.setScaleType(ScaleTypeParser.toScaleType(scale));
            }
            // 封面地址
            if (param.containsKey("coverUrl")) {
                // coverUrl and videoUrl are URL-decoded; title is stored exactly as received.
                String coverUrl = ProtocolUtils.URLDecoder(param.get("coverUrl"));
                playData.setCoverUrl(coverUrl);
            }
            //标题
            if (param.containsKey("title")) {
                playData.setTitle(param.get("title"));
            }
            // 视频地址
            if (param.containsKey("videoUrl")) {
                String videoUrl = ProtocolUtils.URLDecoder(param.get("videoUrl"));
                playData.setVideoUrl(videoUrl);
            }
            //起始位置
            if (param.containsKey("startPos")) {
                playData.setStartPos(Long.valueOf(param.get("startPos")));
            }

            if (param.containsKey("quality")) {
                // The quality code is mapped directly with Quality.map, just as QualityParser
                // does.
                playData.setQuality(Quality.map(Integer.valueOf(param.get("quality"))));
            }
            //调试
            if (param.containsKey("debug")) {
                // Boolean.valueOf gives true only for "true", ignoring case. Any other text, such
                // as "1", gives false without an error.
                playData.setDebug(Boolean.valueOf(param.get("debug")));
            }

            return playData;
        } catch (Exception e) {
            throw new ConvertEventException();
        }
    }
}
