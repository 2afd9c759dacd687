/*
 * Writes diagnostic messages about video checking and playback, and times the check and buffer
 * phases. Messages are built from string resources on a Context and passed to log, which writes
 * only when logEnabled is set and picks its outputs from logLevel. logCheckStart and logCheckEnd,
 * and likewise logBufferStart and logBufferEnd, work as pairs because they share the "check" and
 * "buffer" tags in StopWatch. Most logging methods catch their own exceptions and pass them to
 * ErrorLogging.ErrorReporter, so a failing message does not propagate to the caller.
 */
package com.nd.sdp.ele.android.video.support;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.logger.core.Logger2;
import com.nd.sdp.ele.android.video.VideoResources;
import com.nd.sdp.ele.android.video.common.ErrorLogging;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.PlayError;

import java.util.List;
import java.util.Map;

/**
 * 本类记录一些需要打印出来以供测试的关键信息
 * 提供以下功能
 * - 支持格式列表；
 * - 视频的检测过程；
 * - 视频检测结果；
 * - 检测时间；
 * - 缓冲时间；
 */
public class VideoLog {

    /**
     * Selects the output in log: 0 is Logcat, 1 Logcat plus Logger2, 2 standard output, 3 standard
     * output plus Logger2; any other value writes nothing.
     */
    private static int logLevel = 0;
    private static boolean logEnabled = false;

    /**
     * Elapsed time of the first check ended since the last resetCheckCount; logFirstVideoInfo adds
     * it to the buffer time.
     */
    private static long firstCheckTime = 0;
    private static int checkCount = 0;

    public static void logTagged(Object objectWithTag, String log) {
        // Unlike log, this always writes to Logcat, using the simple class name of the given
        // object as the tag.
        Log.d(objectWithTag.getClass().getSimpleName(), log);
    }

    /**
     * 其他详细日志信息
     */
    public static void log(String log) {
        if (logEnabled) {
            switch (logLevel) {
                case 0://Android Logcat
                    Log.d("VideoLog", log);
                    break;

                case 1://Android Logcat + Logger
                    Log.d("VideoLog", log);
                    Logger2.getInstance().debug(log);
                    break;

                case 2://Console Output
                    System.out.println(log);
                    break;

                case 3://Console Output + Logger
                    System.out.println(log);
                    Logger2.getInstance().debug(log);
                    break;
            }
        }
    }

    /**
     * 检测到到视频列表信息
     */
    public static void logVideosInfo(Context context, Map<Quality, List<Video>> mQualityVideos) {
        try {
            // buildVideosInfo returns an empty string on its own failure, so the message is still
            // logged with an empty list part.
            String log = context.getString(VideoResources.StringResources.plt_vd_log_check_videos_info, buildVideosInfo
                    (context, mQualityVideos));
            log(log);
        } catch (Exception e) {
            ErrorLogging.ErrorReporter.report(e);
        }
    }

    /**
     * 视频检测开始
     */
    public static void logCheckStart(Context context, Video video) {
        try {
            String log = context.getString(VideoResources.StringResources.plt_vd_log_check_video_start, video.getVideoUrl());
            // The timer starts only after the message string is built; if getString throws, no new
            // start time is stored for this check.
            StopWatch.start("check");
            log(log);
        } catch (Exception e) {
            ErrorLogging.ErrorReporter.report(e);
        }
    }

    /**
     * responsecode
     */
    public static void logResponseCode(int responsecode) {
        try {
            // Built by plain concatenation rather than a string resource, so this needs no
            // Context.
            String log = "response code --> " + responsecode;
            log(log);
        } catch (Exception e) {
            ErrorLogging.ErrorReporter.report(e);
        }
    }

    /**
     * contenttype
     */
    public static void logContentType(String contentType) {
        try {
            String log = "content type --> " + contentType;
            log(log);
        } catch (Exception e) {
            ErrorLogging.ErrorReporter.report(e);
        }
    }

    /**
     * 视频检测结束
     */
    public static void logCheckEnd(Context context, Video video, boolean result) {
        try {
            // Stops the timer started by logCheckStart; if nothing was ever stored under "check",
            // the lookup fails and the exception goes to ErrorReporter.
            long elapsedTime = StopWatch.stop("check");

            //记录首次检测线速时间
            if (checkCount == 0) {
                firstCheckTime = elapsedTime;
                checkCount++;
            }

            String log = context.getString(VideoResources.StringResources.plt_vd_log_check_video_end, elapsedTime);

            // The success or failure text is appended to the timing text, giving one message per
            // check.
            if (result) {
                log += context.getString(VideoResources.StringResources.plt_vd_log_check_video_success);

            } else {
                log += context.getString(VideoResources.StringResources.plt_vd_log_check_video_fail);
            }


            log(log);

        } catch (Exception e) {
            ErrorLogging.ErrorReporter.report(e);
        }
    }

    /**
     * 视频缓冲开始
     */
    public static void logBufferStart(Context context, Video video) {
        try {
            String log = context.getString(VideoResources.StringResources.plt_vd_log_buffer_video_start, video
                    .getVideoUrl());
            StopWatch.start("buffer");
            log(log);

        } catch (Exception e) {
            ErrorLogging.ErrorReporter.report(e);
        }
    }

    /**
     * 视频缓冲结束
     */
    public static void logBufferEnd(Context context, Video video) {
        try {
            // Buffer time is measured from logBufferStart under the "buffer" tag, separate from
            // the check timer.
            long elapsedTime = StopWatch.stop("buffer");

            String log = context.getString(VideoResources.StringResources.plt_vd_log_buffer_video_end, elapsedTime);
            log(log);

            logFirstVideoInfo(context, elapsedTime);

        } catch (Exception e) {
            ErrorLogging.ErrorReporter.report(e);
        }
    }

    /**
     * 首次检测线速信息
     */
    private static void logFirstVideoInfo(Context context, long bufferTime) {
        try {
            // Example: a first check of 300 ms and a buffer time of 1200 ms give 1500 ms; if no
            // check has been timed yet, firstCheckTime is 0 and only the buffer time counts.
            String log = context.getString(VideoResources.StringResources.plt_vd_log_first_video_info, (firstCheckTime +
                    bufferTime));
            log(log);

        } catch (Exception e) {
            ErrorLogging.ErrorReporter.report(e);
        }
    }

    /**
     * 复位checkCount计数器
     */
    public static void resetCheckCount() {
        // Lets the next logCheckEnd record its time as the first check again; firstCheckTime keeps
        // its old value until then.
        checkCount = 0;
    }

    /**
     * 播放错误信息
     */
    public static void logPlayError(Context context, PlayError errorInfo) {
        try {
            // This message carries the PlayError's extra info rather than a video URL.
            String error = context.getString(VideoResources.StringResources.plt_vd_log_play_error, errorInfo
                    .getExtraInfo());
            log(error);

        } catch (Exception e) {
            ErrorLogging.ErrorReporter.report(e);
        }
    }

    /**
     * 重试
     */
    public static void logPlayErrorRetry(Context context, Video video) {
        try {
            String log = context.getString(VideoResources.StringResources.plt_vd_log_play_error_retry, video
                    .getVideoUrl());
            log(log);

        } catch (Exception e) {
            ErrorLogging.ErrorReporter.report(e);
        }
    }

    /**
     * 视频type不支持
     */
    public static void logUnsupportedType(Context context, Video video) {
        try {
            String log = context.getString(VideoResources.StringResources.plt_vd_log_play_error_unsupported_type,
                    video.getVideoUrl());
            log(log);

        } catch (Exception e) {
            ErrorLogging.ErrorReporter.report(e);
        }
    }

    /**
     * 视频不可解码
     */
    public static void logUndecodable(Context context, Video video) {
        try {
            String log = context.getString(VideoResources.StringResources.plt_vd_log_play_error_undecode, video
                    .getVideoUrl());
            log(log);

        } catch (Exception e) {
            ErrorLogging.ErrorReporter.report(e);
        }
    }

    /**
     * 其它原因异常
     */
    public static void logUnknownError(Context context, Video video) {
        try {
            String log = context.getString(VideoResources.StringResources.plt_vd_log_play_error_unkonwn, video
                    .getVideoUrl());
            log(log);

        } catch (Exception e) {
            ErrorLogging.ErrorReporter.report(e);
        }
    }

    /**
     * 将video从播放储列表中删除
     */
    public static void logRemoveVideo(Context context, Video video) {
        try {
            String log = context.getString(VideoResources.StringResources.plt_vd_log_play_error_remove_video, video
                    .getVideoUrl());
            log(log);

        } catch (Exception e) {
            ErrorLogging.ErrorReporter.report(e);
        }
    }

    /**
     * 删除后重新获取
     */
    public static void logReloadAfterRemove(Context context, Video video) {
        try {
            String log = context.getString(VideoResources.StringResources.plt_vd_log_play_error_remove_reload);
            log(log);

        } catch (Exception e) {
            ErrorLogging.ErrorReporter.report(e);
        }
    }

    /**
     * 支持的视频类型
     */
    public static void logSupportedTypes(Context context, String videoType) {
        try {
            String log = context.getString(VideoResources.StringResources.plt_vd_log_support_video_type, videoType);
            log(log);

        } catch (Exception e) {
            ErrorLogging.ErrorReporter.report(e);
        }
    }

    /**
     * 视频列表内容
     */
    public static String buildVideosInfo(Context context, Map<Quality, List<Video>> videos) {
        // Stays empty if building fails, for example on a null map, and that empty text is what
        // gets returned.
        String ret = "";
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("\n");

            // For each group the output is the quality line from the resource, then one "url: "
            // line per video, all in map order after a leading newline.
            for (Quality quality : videos.keySet()) {
                String qualityInfo = context.getString(VideoResources.StringResources
                        .plt_vd_log_check_video_quality, quality.toString());
                sb.append(qualityInfo);
                sb.append("\n");

                for (Video video : videos.get(quality)) {
                    sb.append("url: ");
                    sb.append(video.getVideoUrl());
                    sb.append("\n");
                }
            }

            ret = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
}
