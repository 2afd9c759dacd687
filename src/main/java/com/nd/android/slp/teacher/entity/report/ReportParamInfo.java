/*
 * Serializable bundle of report parameters, all strings: exam id, title, class id and class name,
 * course, test type and student id. Each field is set and read on its own, none is derived from
 * another, and nothing checks that the class id and class name agree.
 */
package com.nd.android.slp.teacher.entity.report;

import java.io.Serializable;

public class ReportParamInfo implements Serializable {

    private String exam_id;

    private String title;

    private String class_id;

    private String class_name;

    private String course;

    private String test_type;

    private String student_id;

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getTest_type() {
        return test_type;
    }

    public void setTest_type(String test_type) {
        this.test_type = test_type;
    }

    /**
     * The student id stays null unless set, so code that treats it as optional has to check for
     * null.
     */
    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }
}
