/*
 * Records one asked question: its title, description, answer text and the Date it was asked. All
 * four fields are stored as given, with no check.
 */
package com.nd.android.slp.teacher.entity.service;

import java.util.Date;

public class TrainingRecordInfo {

    private String title;

    private String description;

    private String answer_content;

    private Date ask_time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    /**
     * Returns the stored Date itself rather than a copy. Because Date is mutable, changing it
     * changes this record.
     */
    public Date getAsk_time() {
        return ask_time;
    }

    public void setAsk_time(Date ask_time) {
        this.ask_time = ask_time;
    }
}
