/*
 * Keeps a list of integer indexes and a list of string values. Nothing here links the two or
 * checks their sizes, and both getters return the stored lists themselves.
 */
package com.nd.android.slp.teacher.entity.question;

import java.util.List;

public class AnswerInfo {

    private List<Integer> index;

    private List<String> value;

    public List<Integer> getIndex() {
        return index;
    }

    public void setIndex(List<Integer> index) {
        this.index = index;
    }

    public List<String> getValue() {
        return value;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }
}
