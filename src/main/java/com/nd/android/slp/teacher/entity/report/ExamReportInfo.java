/*
 * Serializable exam report for one user that Jackson can fill from JSON. It carries the course,
 * exam and report ids, title, score against paper total and average, score_order, marked-user
 * count, error questions, knowledge mastery entries and two ability breakdowns. It also holds two
 * int indices that start at -1 instead of 0. Apart from those starting values, every field is a
 * plain getter and setter pair with no checks.
 */
package com.nd.android.slp.teacher.entity.report;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.android.slp.teacher.entity.question.QuestionIdInfo;

import java.io.Serializable;
import java.util.List;

/**
 * With ignoreUnknown set, Jackson skips JSON properties that have no matching field or setter
 * instead of failing the whole parse, so extra keys in the input do not break deserialisation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamReportInfo implements Serializable {
	
    private String course;
    private List<QuestionIdInfo> error_questions;
    private String exam_id;
    private String id;
    private List<KnowledgeUtsInfo> knowledge_uts_datas;
    /**
     * score, score_average and score_paper are separate floats, and no ratio is computed here, so
     * a caller turns, for example, 72 of 100 into 0.72 itself.
     */
    private float score;
    private float score_average;
    /**
     * score_order and marked_user_count read 0 when they are absent from the input, which cannot
     * be told apart from a real zero.
     */
    private int score_order;
    private float score_paper;
    private String title;
    private String user_id;
    /**
     * The level-2 and level-1 ability lists use differently shaped names,
     * knowledge_ability_level2_datas and knowledge_ability_level_datas, and the accessor names
     * match them exactly.
     */
    private List<AbilityLevel2Info> knowledge_ability_level2_datas;
    private List<AbilityLevel1Info> knowledge_ability_level_datas;
    private int marked_user_count;
    /**
     * code_index and quota_index start at -1, a value no list position can take, so a never-set
     * index can be told apart from position 0. Because they have setters, Jackson also fills them
     * when the input carries those keys.
     */
    private int code_index = -1;
    private int quota_index = -1;

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public List<QuestionIdInfo> getError_questions() {
        return error_questions;
    }

    public void setError_questions(List<QuestionIdInfo> error_questions) {
        this.error_questions = error_questions;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<KnowledgeUtsInfo> getKnowledge_uts_datas() {
        return knowledge_uts_datas;
    }

    public void setKnowledge_uts_datas(List<KnowledgeUtsInfo> knowledge_uts_datas) {
        this.knowledge_uts_datas = knowledge_uts_datas;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getScore_average() {
        return score_average;
    }

    public void setScore_average(float score_average) {
        this.score_average = score_average;
    }

    public int getScore_order() {
        return score_order;
    }

    public void setScore_order(int score_order) {
        this.score_order = score_order;
    }

    public float getScore_paper() {
        return score_paper;
    }

    public void setScore_paper(float score_paper) {
        this.score_paper = score_paper;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public List<AbilityLevel2Info> getKnowledge_ability_level2_datas() {
        return knowledge_ability_level2_datas;
    }

    public void setKnowledge_ability_level2_datas(
            List<AbilityLevel2Info> knowledge_ability_level2_datas) {
        this.knowledge_ability_level2_datas = knowledge_ability_level2_datas;
    }

    public List<AbilityLevel1Info> getKnowledge_ability_level_datas() {
        return knowledge_ability_level_datas;
    }

    public void setKnowledge_ability_level_datas(
            List<AbilityLevel1Info> knowledge_ability_level_datas) {
        this.knowledge_ability_level_datas = knowledge_ability_level_datas;
    }

    public int getMarked_user_count() {
        return marked_user_count;
    }

    public void setMarked_user_count(int marked_user_count) {
        this.marked_user_count = marked_user_count;
    }

    public int getCode_index() {
        return code_index;
    }

    public void setCode_index(int code_index) {
        this.code_index = code_index;
    }

    public int getQuota_index() {
        return quota_index;
    }

    public void setQuota_index(int quota_index) {
        this.quota_index = quota_index;
    }
}
