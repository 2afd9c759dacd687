/*
 * Serializable holder of a user's id, real name, nickname and course, each a string that stays
 * null until its setter runs; being Serializable, it can travel in Intent extras.
 */
package com.nd.android.slp.teacher.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private String id;

    private String real_name;

    private String nick_name;

    private String course;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }
}
