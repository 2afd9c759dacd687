package com.nd.android.slp.teacher.entity.creativework;

import java.util.List;

/**
 * 创作工具试题参加考试的批阅信息
 */
public class CreativeworkMarkInfo {
    /**
     * 所有的答案
     */
    private List<StudentScoreInfo> answers;

    /**
     * 班级ID
     */
    private String class_id;

    /**
     * 是否已被选择
     */
    private boolean selected = false;

    /**
     * @return the answers
     */
    public List<StudentScoreInfo> getAnswers() {
        // Returns the stored list itself, not a copy, so changes made through it affect this
        // object. It is null until set.
        return answers;
    }

    /**
     * @param answers the answers to set
     */
    public void setAnswers(List<StudentScoreInfo> answers) {
        this.answers = answers;
    }

    /**
     * @return the class_id
     */
    public String getClass_id() {
        return class_id;
    }

    /**
     * @param class_id the class_id to set
     */
    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    /**
     * @return the selected
     */
    public boolean isSelected() {
        // Starts false for each new instance. It is plain state and is not derived from answers or
        // class_id.
        return selected;
    }

    /**
     * @param selected the selected to set
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
