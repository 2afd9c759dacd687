/*
 * GET request for marking statistics of an exam within a class. Every value is sent as a request
 * parameter. session_id and range start with defaults, so a caller may set only exam_id and
 * class_id.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/marks/actions/get_mark_stat")
public class GetMarkStatRequest extends CommonRequest {
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String exam_id;

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String class_id;

    /**
     * Defaults to "", so the parameter is empty rather than null unless the setter replaces it.
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String session_id = "";

    /**
     * Starts as "unmark"; passing "marked" asks for the finished range instead.
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String range = "unmark";//批改范围，有两个取值：marked 批改；unmark 未批改；默认为 unmark；

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getRange() {
        return range;
    }

    /**
     * There is no null check here, so passing null replaces the "unmark" default with null.
     */
    public void setRange(String range) {
        this.range = range;
    }
}
