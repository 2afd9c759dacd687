/*
 * Pairs an int mark index with a standard code string. It is Serializable, an unset index reads as
 * 0, and an unset code reads as null.
 */
package com.nd.android.slp.teacher.entity.mark;

import java.io.Serializable;

public class MarkRemarkSubItemInfo implements Serializable {

    private int mark_index;

    private String standard_code;

    public int getMark_index() {
        return mark_index;
    }

    public void setMark_index(int mark_index) {
        this.mark_index = mark_index;
    }

    public String getStandard_code() {
        return standard_code;
    }

    public void setStandard_code(String standard_code) {
        this.standard_code = standard_code;
    }
}
