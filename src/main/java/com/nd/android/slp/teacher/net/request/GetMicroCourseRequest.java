/*
 * GET request for one micro course's information. The course id is bound into the
 * ${micro_course_id} path placeholder.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

/**
 * GET v1/micro_courses/{micro_course_id}
 *
 * 获取微课信息
 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/micro_courses/${micro_course_id}")
public class GetMicroCourseRequest extends CommonRequest {
    /**
     * 微课的唯一ID
     */
    @RestfulFieldProvider(type = FieldType.BIND)
    private String micro_course_id;

    /**
     * Differs from micro_courses_id in GetMicroCourseQuestionsRequest; each name matches its own
     * URL template.
     */
    public String getMicro_course_id() {
        return micro_course_id;
    }

    public void setMicro_course_id(String micro_course_id) {
        this.micro_course_id = micro_course_id;
    }
}
