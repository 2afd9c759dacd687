/*
 * Serializable scoring standard identified by standard_code and tied to a paper_id, holding a
 * mark_items list of ScoreStandardItemInfo through plain accessors.
 */
package com.nd.android.slp.teacher.entity.question;

import java.io.Serializable;
import java.util.List;

public class ScoreStandardInfo implements Serializable{
    private String standard_code;         
    private String paper_id;
    
    /**
     * The list is stored and returned by reference with no copy, so the caller and this object
     * share it.
     */
    private List<ScoreStandardItemInfo> mark_items;
    
    public String getStandard_code() {
        return standard_code;
    }
    public void setStandard_code(String standard_code) {
        this.standard_code = standard_code;
    }
    public String getPaper_id() {
        return paper_id;
    }
    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }
    public List<ScoreStandardItemInfo> getMark_items() {
        return mark_items;
    }
    public void setMark_items(List<ScoreStandardItemInfo> mark_items) {
        this.mark_items = mark_items;
    }
}
