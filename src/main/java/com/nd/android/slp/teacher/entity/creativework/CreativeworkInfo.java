/*
 * Holds one creative work: id, title, description and course as strings, plus attachments as
 * AttachInfo entries and standards as StandardScoreInfo entries. Both lists stay null until set,
 * and the setters keep the caller's list itself, so later changes to that list show through here.
 */
package com.nd.android.slp.teacher.entity.creativework;

import com.nd.android.slp.teacher.entity.AttachInfo;
import java.util.List;

public class CreativeworkInfo {

    private String id;

    private String title;

    private String description;

    private String course;

    private List<AttachInfo> attachments;

    private List<StandardScoreInfo> standards;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public List<AttachInfo> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachInfo> attachments) {
        this.attachments = attachments;
    }

    public List<StandardScoreInfo> getStandards() {
        return standards;
    }

    public void setStandards(List<StandardScoreInfo> standards) {
        this.standards = standards;
    }
}
