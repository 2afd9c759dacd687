/*
 * Serializable record of a paper: ids, title, class, course and test type as strings, two int
 * counts, and start and end dates.
 */
package com.nd.android.slp.teacher.entity;

import java.io.Serializable;
import java.util.Date;

public class PaperInfo implements Serializable {

    /**
     * id and paper_id are two separate strings, and nothing here ties one to the other.
     */
    private String id;

    private String paper_id;

    private String title;

    private String class_id;

    private String course;

    private String test_type;

    /**
     * submit_count and mark_count default to 0, so an unset count reads as zero rather than as
     * absent.
     */
    private int submit_count;

    private int mark_count;

    /**
     * The dates stay null until set, and the getters return the stored Date object itself, so
     * changing a returned date changes this record.
     */
    private Date start_date;

    private Date end_date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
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

    public int getSubmit_count() {
        return submit_count;
    }

    public void setSubmit_count(int submit_count) {
        this.submit_count = submit_count;
    }

    public int getMark_count() {
        return mark_count;
    }

    public void setMark_count(int mark_count) {
        this.mark_count = mark_count;
    }

    public Date getStart_date() {
        return start_date;
    }

    public void setStart_date(Date start_date) {
        this.start_date = start_date;
    }

    public Date getEnd_date() {
        return end_date;
    }

    public void setEnd_date(Date end_date) {
        this.end_date = end_date;
    }
}
