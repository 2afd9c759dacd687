/*
 * Receives a picked question and the screen x, y where it was picked.
 */
package com.nd.sdp.ele.android.video.exercise.listener;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;

public interface QuestionPickListener {
    void onQuestionPick(VideoQuestion question, int x, int y);
}
