/*
 * Holds one answer in a micro course question thread: id, content, author name, creation date,
 * support and oppose counts, and two int flags. The counts and flags are separate fields, so
 * setting a flag leaves the matching count as it was.
 */
package com.nd.android.slp.teacher.entity.service;

import java.util.Date;

public class MicroCourseQuestionAnswerInfo {

    private String answer_id;

    private String content;

    private String answer_user_name;

    private Date create_date;

    private int support_count;

    private int oppose_count;

    private int is_supported;

    private int is_opposed;

    public String getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswer_user_name() {
        return answer_user_name;
    }

    public void setAnswer_user_name(String answer_user_name) {
        this.answer_user_name = answer_user_name;
    }

    /**
     * Returns the stored Date itself. Date is mutable, so a caller that changes it changes this
     * record too.
     */
    public Date getCreate_date() {
        return create_date;
    }

    public void setCreate_date(Date create_date) {
        this.create_date = create_date;
    }

    public int getSupport_count() {
        return support_count;
    }

    public void setSupport_count(int support_count) {
        this.support_count = support_count;
    }

    public int getOppose_count() {
        return oppose_count;
    }

    public void setOppose_count(int oppose_count) {
        this.oppose_count = oppose_count;
    }

    /**
     * The flag is an int rather than a boolean, so any value is accepted, and an unset flag reads
     * 0.
     */
    public int getIs_supported() {
        return is_supported;
    }

    public void setIs_supported(int is_supported) {
        this.is_supported = is_supported;
    }

    public int getIs_opposed() {
        return is_opposed;
    }

    public void setIs_opposed(int is_opposed) {
        this.is_opposed = is_opposed;
    }
}
