package com.nd.sdp.ele.android.video.exercise.listener;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

/**
 * Told when a question's exercise starts (to do it, or to view the answer given) and when it ends.
 */
public interface OnExerciseListener {

    enum Mode {
        DO, View
    }

    void onStartExercise(VideoQuestion question, Mode mode);

    void onStopExercise(VideoQuestion question);
}
