/*
 * Gathers the video player's view ids and log-message string ids under named groups. Each field is
 * copied from this package's R, so it holds R's value, and a field whose R entry disappears stops
 * compiling.
 */
package com.nd.sdp.ele.android.video;

/**
 * Resources of the video player, by kind.
 */
public final class VideoResources {

    /**
     * These are view ids for findViewById; a lookup returns null when the inflated layout lacks
     * the id.
     */
    public static final class IdResources {
        public static final int btn_stop = R.id.btn_stop;
        public static final int error_desc = R.id.error_desc;
        public static final int fr_parent_view = R.id.fr_parent_view;
        public static final int iv_audio_background = R.id.iv_audio_background;
        public static final int re_controller = R.id.re_controller;
        public static final int vv_video = R.id.vv_video;
    }

    /**
     * Each entry is a string resource id, not text, so resolve it with getString on a Context.
     * Whether a message takes format arguments is set in its resource, not here. The names group
     * the log by step: buffering, checking the video, play errors and supported types.
     */
    public static final class StringResources {
        public static final int plt_vd_log_buffer_video_end = R.string.plt_vd_log_buffer_video_end;
        public static final int plt_vd_log_buffer_video_start = R.string.plt_vd_log_buffer_video_start;
        public static final int plt_vd_log_check_video_quality = R.string.plt_vd_log_check_video_quality;
        public static final int plt_vd_log_check_video_end = R.string.plt_vd_log_check_video_end;
        public static final int plt_vd_log_check_video_fail = R.string.plt_vd_log_check_video_fail;
        public static final int plt_vd_log_check_video_start = R.string.plt_vd_log_check_video_start;
        public static final int plt_vd_log_check_video_success = R.string.plt_vd_log_check_video_success;
        public static final int plt_vd_log_check_videos_info = R.string.plt_vd_log_check_videos_info;
        public static final int plt_vd_log_first_video_info = R.string.plt_vd_log_first_video_info;
        public static final int plt_vd_log_play_error = R.string.plt_vd_log_play_error;
        public static final int plt_vd_log_play_error_remove_reload = R.string.plt_vd_log_play_error_remove_reload;
        public static final int plt_vd_log_play_error_remove_video = R.string.plt_vd_log_play_error_remove_video;
        public static final int plt_vd_log_play_error_retry = R.string.plt_vd_log_play_error_retry;
        public static final int plt_vd_log_play_error_undecode = R.string.plt_vd_log_play_error_undecode;
        public static final int plt_vd_log_play_error_unkonwn = R.string.plt_vd_log_play_error_unkonwn;
        public static final int plt_vd_log_play_error_unsupported_type = R.string.plt_vd_log_play_error_unsupported_type;
        public static final int plt_vd_log_support_video_type = R.string.plt_vd_log_support_video_type;
    }
}
