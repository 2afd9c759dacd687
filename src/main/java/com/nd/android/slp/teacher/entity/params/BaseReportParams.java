/*
 * Holds three string ids as Serializable parameters: a record id, an exam id and a user id. None
 * depends on another, and each is null until set.
 */
package com.nd.android.slp.teacher.entity.params;

import java.io.Serializable;

public class BaseReportParams implements Serializable {

    private String id;

    private String exam_id;

    private String user_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
