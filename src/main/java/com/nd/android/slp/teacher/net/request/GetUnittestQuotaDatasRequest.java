/*
 * Holds a GET call to v1/unittests/${exam_id}/quota_datas. exam_id is the BIND field named like
 * the path placeholder, and user_id is a PARAMS value next to it.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;


/** 单元测试指标数据 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/unittests/${exam_id}/quota_datas")
public class GetUnittestQuotaDatasRequest extends CommonRequest {
    /**
     * Set this before the call is made, since nothing here checks it and it starts as null.
     */
    @RestfulFieldProvider(type = FieldType.BIND)
    private String exam_id;

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String user_id;

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
