/*
 * Holds the video's questions in a list that starts empty; the getter hands back that same list,
 * so callers edit it in place.
 */
package com.nd.sdp.ele.android.video.exercise.mode;

import java.util.ArrayList;
import java.util.List;

public class VideoQuestionList {
    private List<VideoQuestion> questions = new ArrayList<>();

    public List<VideoQuestion> getQuestions() {
        return questions;
    }

}
