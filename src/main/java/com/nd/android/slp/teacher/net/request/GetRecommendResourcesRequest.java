/*
 * Describes a GET call to v1/resources/actions/recommend through the mafnet annotations on the
 * class and on each field. A caller fills the six values through the setters and hands the object
 * on, and the class only holds them. Every field is tagged PARAMS. The URL has no ${...}
 * placeholder, so no value goes into the path. No accessor checks or changes what it stores.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;


/** 推荐资源 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/resources/actions/recommend")
public class GetRecommendResourcesRequest extends CommonRequest {
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String user_id;

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String course;

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String code;

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String uts_status;

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String quota_code;

    /**
     * A primitive int, so a request built without setLimit carries 0. The String fields above stay
     * null until set.
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private int limit;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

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

    public String getQuota_code() {
        return quota_code;
    }

    public void setQuota_code(String quota_code) {
        this.quota_code = quota_code;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
