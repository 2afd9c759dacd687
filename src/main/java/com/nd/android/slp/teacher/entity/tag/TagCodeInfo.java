/*
 * Holds one tag as a pair of strings, a code and a type, both null until set. Being Serializable
 * lets the StandardTagCodeInfo lists that hold it serialize.
 */
package com.nd.android.slp.teacher.entity.tag;

import java.io.Serializable;

public class TagCodeInfo implements Serializable {
    private String tag_code;
    private String tag_type;

    public String getTag_code() {
        return tag_code;
    }

    public void setTag_code(String tag_code) {
        this.tag_code = tag_code;
    }

    public String getTag_type() {
        return tag_type;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }
}
