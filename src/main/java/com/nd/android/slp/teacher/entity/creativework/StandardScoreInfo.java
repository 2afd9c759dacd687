/*
 * Pairs a float score with a standard_id string and a list of TagCodeInfo tags, all stored and
 * returned through plain accessors without checks.
 */
package com.nd.android.slp.teacher.entity.creativework;

import com.nd.android.slp.teacher.entity.tag.TagCodeInfo;

import java.util.List;

/**
 * 每个学生的每个关键字的得分
 */
public class StandardScoreInfo {
    /**
     * 得分
     */
    private float score;
    /**
     * 考核点名称
     */
    private String standard_id;

    /**
     * 考核点对应的标签
     */
    private List<TagCodeInfo> tags;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getStandard_id() {
        return standard_id;
    }

    public void setStandard_id(String standard_id) {
        this.standard_id = standard_id;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object; it
     * is null until setTags is called.
     */
    public List<TagCodeInfo> getTags() {
        return tags;
    }

    public void setTags(List<TagCodeInfo> tags) {
        this.tags = tags;
    }
}
