/*
 * Serializable holder of a class's id, school id, name and grade, all strings that stay null until
 * set; being Serializable, it can travel in Intent extras.
 */
package com.nd.android.slp.teacher.entity;

import java.io.Serializable;

public class ClassInfo implements Serializable {

    private String id;

    private String school_id;

    private String name;

    private String grade;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
