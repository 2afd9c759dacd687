/*
 * Pairs a code with a list of QuotaInfo entries in quota_datas. Unlike the other report entities
 * in this package, it does not implement Serializable.
 */
package com.nd.android.slp.teacher.entity.report;

import com.nd.android.slp.teacher.entity.tag.QuotaInfo;

import java.util.List;

public class UnittestQuotaRateInfo {
    private String code;
    private List<QuotaInfo> quota_datas;
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public List<QuotaInfo> getQuota_datas() {
        return quota_datas;
    }
    public void setQuota_datas(List<QuotaInfo> quota_datas) {
        this.quota_datas = quota_datas;
    }


}
