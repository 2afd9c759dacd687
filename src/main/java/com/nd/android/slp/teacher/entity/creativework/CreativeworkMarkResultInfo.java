/*
 * Pairs a user id with a float score, which reads 0 until setScore runs.
 */
package com.nd.android.slp.teacher.entity.creativework;

public class CreativeworkMarkResultInfo {

    private String user_id;

    private float score;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
