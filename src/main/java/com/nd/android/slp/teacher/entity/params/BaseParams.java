/*
 * Carries a user id and a course string as Serializable parameters. Both stay null until their
 * setters are called, and no value is checked.
 */
package com.nd.android.slp.teacher.entity.params;

import java.io.Serializable;

public class BaseParams implements Serializable {

    private String user_id;

    private String course;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }
}
