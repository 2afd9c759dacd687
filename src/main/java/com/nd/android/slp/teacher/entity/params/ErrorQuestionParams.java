/*
 * Report request parameters with an added list of QuestionIdInfo entries in error_questions. The
 * setter stores the caller's list reference without copying, so later changes to that list show
 * through the getter.
 */
package com.nd.android.slp.teacher.entity.params;

import com.nd.android.slp.teacher.entity.question.QuestionIdInfo;

import java.io.Serializable;
import java.util.List;

public class ErrorQuestionParams extends BaseReportParams implements Serializable{
    
    private List<QuestionIdInfo> error_questions;

    public List<QuestionIdInfo> getError_questions() {
        return error_questions;
    }

    public void setError_questions(List<QuestionIdInfo> error_questions) {
        this.error_questions = error_questions;
    }
}
