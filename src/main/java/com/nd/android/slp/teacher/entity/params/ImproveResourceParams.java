/*
 * Serializable parameter object that adds a quota_code string and a float uts_rate to the fields
 * of BaseReportKnowledgeParams.
 */
package com.nd.android.slp.teacher.entity.params;

import java.io.Serializable;

public class ImproveResourceParams extends BaseReportKnowledgeParams implements Serializable {

    private String quota_code;
    /**
     * uts_rate is a primitive float, so a value that was never set reads back as 0.0 rather than
     * null.
     */
    private float uts_rate;

    public String getQuota_code() {
        return quota_code;
    }

    public void setQuota_code(String quota_code) {
        this.quota_code = quota_code;
    }

    public float getUts_rate() {
        return uts_rate;
    }

    public void setUts_rate(float uts_rate) {
        this.uts_rate = uts_rate;
    }
}
