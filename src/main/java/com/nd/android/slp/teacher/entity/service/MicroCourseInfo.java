/*
 * Describes a micro course by its id, title, course and status strings and a question count. It
 * also holds a ResourceCatalogInfo as its content and a UnittestInfo as its unit test. The count
 * is stored on its own and is not derived from any list in this class, so it only changes through
 * setQuestions_count.
 */
package com.nd.android.slp.teacher.entity.service;

import com.nd.android.slp.teacher.entity.resource.ResourceCatalogInfo;
import java.io.Serializable;

public class MicroCourseInfo implements Serializable {

    private String id;

    private String title;

    private String course;

    private String status;

    private int questions_count;

    private ResourceCatalogInfo content;

    private UnittestInfo unit_test;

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

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getQuestions_count() {
        return questions_count;
    }

    public void setQuestions_count(int questions_count) {
        this.questions_count = questions_count;
    }

    /**
     * Returns the shared ResourceCatalogInfo reference, so edits made to it are seen through this
     * course as well.
     */
    public ResourceCatalogInfo getContent() {
        return content;
    }

    public void setContent(ResourceCatalogInfo content) {
        this.content = content;
    }

    public UnittestInfo getUnit_test() {
        return unit_test;
    }

    public void setUnit_test(UnittestInfo unit_test) {
        this.unit_test = unit_test;
    }
}
