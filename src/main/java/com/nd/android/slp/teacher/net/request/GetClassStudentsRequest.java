/*
 * Builds a GET request for a class's students. The class id is marked BIND and matches the
 * ${class_id} placeholder in the url template, while school id, limit and offset are marked PARAMS
 * for filtering and paging.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;


/** 班级学生 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/classes/${class_id}/students")
public class GetClassStudentsRequest extends CommonRequest {
    /**
     * This is the only BIND field. Its name has to stay equal to the placeholder name in the url
     * template above.
     */
    @RestfulFieldProvider(type = FieldType.BIND)
    private String class_id;

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String school_id;

    /**
     * Limit and offset are ints, so when never set they read 0 rather than null.
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private int limit;

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private int offset;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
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
