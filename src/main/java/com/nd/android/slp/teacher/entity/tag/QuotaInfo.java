/*
 * Serializable triple of a code, a description and a float rate. The rate reads 0.0 until set and
 * no range is checked, so its scale is whatever the setter was given.
 */
package com.nd.android.slp.teacher.entity.tag;

import java.io.Serializable;

public class QuotaInfo implements Serializable {

    private String code;

    private String description;

    private float rate;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }
}
