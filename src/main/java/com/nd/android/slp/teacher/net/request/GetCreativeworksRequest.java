/*
 * Builds a GET request for the creative works list, with type, title, status and grade filters
 * plus limit and offset paging, all marked PARAMS. The url has no placeholder, so no field is
 * marked BIND.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;


/** 创意作品列表 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/creativeworks")
public class GetCreativeworksRequest extends CommonRequest {
    /**
     * The filters are plain strings with no allowed-value list here. Each is stored exactly as set
     * and stays null until set.
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String type;

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String title;

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String status;

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String grade;

    /**
     * Unlike the string filters, limit and offset are ints, so they cannot be left null. When
     * unset they read 0.
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private int limit;

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private int offset;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
