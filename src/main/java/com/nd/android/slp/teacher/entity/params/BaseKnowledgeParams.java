/*
 * Request parameter holder that adds a code string and a uts_status string to the fields it
 * inherits from BaseParams, read and written through plain accessors.
 */
package com.nd.android.slp.teacher.entity.params;

public class BaseKnowledgeParams  extends BaseParams
{
    private String code;
    private String uts_status;
    
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getUts_status() {
        return uts_status;
    }
    public void setUts_status(String uts_status) {
        this.uts_status = uts_status;
    }
}
