/*
 * Pairs a float score with a remark string. An unset score reads as 0.0 and an unset remark as
 * null.
 */
package com.nd.android.slp.teacher.entity.question;

public class ScoreStandardItemInfo {

    private float score;

    private String remark;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
