/*
 * GET request for the interaction messages of one micro course. The course id fills the
 * ${micro_courses_id} path placeholder, and nothing else is sent.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

/**
 * 获取微课互动消息列表
 * GET v1/micro_courses/{micro_courses_id}/questions
 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/micro_courses/${micro_courses_id}/questions")
public class GetMicroCourseQuestionsRequest extends CommonRequest {
    /**
     * The field name, with its plural "courses", must match the placeholder exactly for the
     * binding to find it.
     */
    @RestfulFieldProvider(type = FieldType.BIND)
    private String micro_courses_id;

    public String getMicro_courses_id() {
        return micro_courses_id;
    }

    public void setMicro_courses_id(String micro_courses_id) {
        this.micro_courses_id = micro_courses_id;
    }
}
