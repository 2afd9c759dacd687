/*
 * Records one learner's progress on one resource: the resource id, the learner id and name, and a
 * float progress. The learner name is stored beside the id rather than looked up, so nothing here
 * keeps the two in step. Progress reads 0.0 until set.
 */
package com.nd.android.slp.teacher.entity.service;

public class LearningTaskInfo {

    private String resource_id;

    private String learner_id;

    private String learner_name;

    private float progress;

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public String getLearner_id() {
        return learner_id;
    }

    public void setLearner_id(String learner_id) {
        this.learner_id = learner_id;
    }

    public String getLearner_name() {
        return learner_name;
    }

    public void setLearner_name(String learner_name) {
        this.learner_name = learner_name;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
