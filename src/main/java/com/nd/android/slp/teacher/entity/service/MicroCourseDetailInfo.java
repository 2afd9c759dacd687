/*
 * Adds detail to a micro course: an introduction text, a list of MicroCourseTagWeightInfo
 * standards and a list of RelationFaqInfo questions. It is Serializable, and so is
 * RelationFaqInfo. Both list getters return the stored lists themselves.
 */
package com.nd.android.slp.teacher.entity.service;

import java.io.Serializable;
import java.util.List;

public class MicroCourseDetailInfo implements Serializable {

    private String introduction;

    private List<MicroCourseTagWeightInfo> standards;

    private List<RelationFaqInfo> questions;

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public List<MicroCourseTagWeightInfo> getStandards() {
        return standards;
    }

    public void setStandards(List<MicroCourseTagWeightInfo> standards) {
        this.standards = standards;
    }

    public List<RelationFaqInfo> getQuestions() {
        return questions;
    }

    public void setQuestions(List<RelationFaqInfo> questions) {
        this.questions = questions;
    }
}
