/*
 * Holds an id, an int count of teaching years and an array of knowledge strings.
 */
package com.nd.android.slp.teacher.entity.service;

public class MasterInfo {

    private String id;

    private int teach_years;

    private String[] knowledges;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTeach_years() {
        return teach_years;
    }

    public void setTeach_years(int teach_years) {
        this.teach_years = teach_years;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object's state. It is null
     * until set.
     */
    public String[] getKnowledges() {
        return knowledges;
    }

    public void setKnowledges(String[] knowledges) {
        this.knowledges = knowledges;
    }
}
