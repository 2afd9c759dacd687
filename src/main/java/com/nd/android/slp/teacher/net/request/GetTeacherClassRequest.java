/*
 * Holds a GET call to v1/teachers/actions/get_classes with one PARAMS value, school_id, which is
 * set and read through a plain accessor pair.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;


/** 老师任教班级 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/teachers/actions/get_classes")
public class GetTeacherClassRequest extends CommonRequest {
    /**
     * Stays null until setSchool_id is called, and the class performs no check of its own.
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String school_id;

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }
}
