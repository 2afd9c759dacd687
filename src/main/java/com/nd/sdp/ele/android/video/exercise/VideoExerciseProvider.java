/*
 * Abstract source of question lists that reports each new list to the listener given through
 * setExerciseListener.
 */
package com.nd.sdp.ele.android.video.exercise;

import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestionList;

public abstract class VideoExerciseProvider {

    public abstract void setExerciseListener(VideoExerciseListener videoExerciseListener);

    public interface VideoExerciseListener{
        void onExerciseChanged(VideoQuestionList exercise);
    }
}
