/*
 * POST request that completes marking for a single student in one exam. The exam id and session id
 * are sent as request fields to a fixed path, which CommonRequest prefixes with the API base URL.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

/**
 * POST v1/marks/actions/complete_mark
 */
@ApiProvider(type = HttpType.POST)
@UrlProvider(url = "v1/marks/actions/complete_mark")
public class CompleteMarkRequest extends CommonRequest {
    @RestfulFieldProvider(type = FieldType.FIELD)
    private String exam_id;
    /**
     * Names the one student session whose marking is completed, unlike the list form in
     * CompleteBatchMarkRequest.
     */
    @RestfulFieldProvider(type = FieldType.FIELD)
    private String session_id;

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
}
