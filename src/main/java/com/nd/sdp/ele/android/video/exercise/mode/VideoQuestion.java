/*
 * Plain serializable record of one exercise question: its id, the time it is due at, and an
 * answered flag, each read and written through a getter and setter pair with no checks.
 */
package com.nd.sdp.ele.android.video.exercise.mode;

import java.io.Serializable;

/**
 * A question due at a playing time (in seconds), and whether it was answered.
 */
public class VideoQuestion implements Serializable {

    private String questionId;
    private int questionInTime;
    private boolean isAnswered;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getQuestionInTime() {
        return questionInTime;
    }

    public void setQuestionInTime(int questionInTime) {
        this.questionInTime = questionInTime;
    }

    /**
     * Named from the field isAnswered, hence the doubled prefix.
     */
    public boolean isIsAnswered() {
        return isAnswered;
    }

    public void setIsAnswered(boolean isAnswered) {
        this.isAnswered = isAnswered;
    }
}
