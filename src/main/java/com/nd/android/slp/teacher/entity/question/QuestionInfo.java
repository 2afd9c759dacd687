/*
 * Serializable description of one question: its id, body and explanation strings, a numeric type,
 * a subjective flag and a list of QuestionItemInfo sub-items, each exposed through a plain getter
 * and setter.
 */
package com.nd.android.slp.teacher.entity.question;

import java.io.Serializable;
import java.util.List;

public class QuestionInfo implements Serializable {
    private String id;
    private String complex_body;
    private String complex_explanation;
    /**
     * question_type is a bare int that defaults to 0, and no values for it are defined in this
     * class.
     */
    private int question_type;
    private boolean subjective;
    private List<QuestionItemInfo> sub_items;
    
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getComplex_body() {
        return complex_body;
    }
    public void setComplex_body(String complex_body) {
        this.complex_body = complex_body;
    }
    public String getComplex_explanation() {
        return complex_explanation;
    }
    public void setComplex_explanation(String complex_explanation) {
        this.complex_explanation = complex_explanation;
    }
    public int getQuestion_type() {
        return question_type;
    }
    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }
    /**
     * The boolean getter uses the is-prefix, so bean-style tools see the property under the name
     * subjective.
     */
    public boolean isSubjective() {
        return subjective;
    }
    public void setSubjective(boolean subjective) {
        this.subjective = subjective;
    }
    public List<QuestionItemInfo> getSub_items() {
        return sub_items;
    }
    public void setSub_items(List<QuestionItemInfo> sub_items) {
        this.sub_items = sub_items;
    }
}
