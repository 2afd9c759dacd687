/*
 * Serializable entry that pairs a code with a float rate and the list of QuestionIdInfo error
 * questions recorded for that code.
 */
package com.nd.android.slp.teacher.entity.report;

import com.nd.android.slp.teacher.entity.question.QuestionIdInfo;

import java.io.Serializable;
import java.util.List;

public class AbilityLevel1ItemInfo implements Serializable {
    private String code;
    /**
     * rate is a primitive float, so an entry whose rate was never set reports 0.0.
     */
    private float rate;
    private List<QuestionIdInfo> error_questions;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<QuestionIdInfo> getError_questions() {
        return error_questions;
    }

    public void setError_questions(List<QuestionIdInfo> error_questions) {
        this.error_questions = error_questions;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

}
