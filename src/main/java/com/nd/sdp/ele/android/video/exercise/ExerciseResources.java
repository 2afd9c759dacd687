/*
 * Collects the R resource ids that the exercise plugins use into nested holder classes, one per
 * resource kind: dimensions, layouts, strings and view ids. Each constant takes the value of the R
 * field with the same name, so callers reach them through these holders.
 */
package com.nd.sdp.ele.android.video.exercise;

import com.nd.sdp.ele.android.video.R;

/**
 * Resources of the video exercise plugins, by kind.
 */
public final class ExerciseResources {

    /**
     * Holds only the common exercise width dimension.
     */
    public static final class DimenRes2 {
        public static final int plt_vd_exercise_common_width = R.dimen.plt_vd_exercise_common_width;
    }

    /**
     * Regular and _large variants of the answer and answered screens, plus the question layout.
     */
    public static final class LayoutIds {
        public static final int plt_vd_exercise_answer = R.layout.plt_vd_exercise_answer;
        public static final int plt_vd_exercise_answer_large = R.layout.plt_vd_exercise_answer_large;
        public static final int plt_vd_exercise_answered = R.layout.plt_vd_exercise_answered;
        public static final int plt_vd_exercise_answered_large = R.layout.plt_vd_exercise_answered_large;
        public static final int plt_vd_exercise_question = R.layout.plt_vd_exercise_question;
    }

    public static final class StringIds {
        public static final int plt_vd_please_do_exercise = R.string.plt_vd_please_do_exercise;
        public static final int plt_vd_video_exercise = R.string.plt_vd_video_exercise;
    }

    /**
     * Six button ids plus abs_exercise and tv_title, each copied from R.id.
     */
    public static final class ViewIds {
        public static final int abs_exercise = R.id.abs_exercise;
        public static final int btn_back = R.id.btn_back;
        public static final int btn_continue_play = R.id.btn_continue_play;
        public static final int btn_question_enter = R.id.btn_question_enter;
        public static final int btn_replay = R.id.btn_replay;
        public static final int btn_start_exercise = R.id.btn_start_exercise;
        public static final int btn_view_exercise = R.id.btn_view_exercise;
        public static final int tv_title = R.id.tv_title;
    }
}
