/*
 * Serializable entry holding a target type, id and name, all strings;
 * CreativeworkSummaryInfo.getRangeInfo picks entries by target type and joins their names.
 */
package com.nd.android.slp.teacher.entity.creativework;

import java.io.Serializable;

public class CreativeworkRangeInfo implements Serializable {

    private String target_type;

    private String target_id;

    private String target_name;

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getTarget_name() {
        return target_name;
    }

    public void setTarget_name(String target_name) {
        this.target_name = target_name;
    }
}
