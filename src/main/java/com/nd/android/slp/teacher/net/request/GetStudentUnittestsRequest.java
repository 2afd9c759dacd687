/*
 * Holds a paged GET call to v1/unittests for one course and user_id. The limit and offset fields
 * sit beside them as PARAMS values, with plain accessors and no checks.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;


/** 学生单元测试列表 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/unittests")
public class GetStudentUnittestsRequest extends CommonRequest {
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String course;

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String user_id;

    /**
     * limit and offset are ints that start at 0. Nothing here rejects a negative or zero value, so
     * the caller sets both for each page it asks for.
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private int limit;

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private int offset;

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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
