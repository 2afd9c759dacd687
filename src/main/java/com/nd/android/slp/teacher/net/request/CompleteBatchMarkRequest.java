/*
 * POST request that completes marking for several students of one exam in a single call. The exam
 * id and the list of session ids are both sent as request fields to the fixed batch_complete_mark
 * path under the API base URL.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

import java.util.List;

@ApiProvider(type = HttpType.POST)
@UrlProvider(url = "v1/marks/actions/batch_complete_mark")
public class CompleteBatchMarkRequest extends CommonRequest {
    @RestfulFieldProvider(type = FieldType.FIELD)
    private String exam_id;
    /**
     * One entry per student session whose marking should be completed; all entries share the
     * exam_id above.
     */
    @RestfulFieldProvider(type = FieldType.FIELD)
    private List<String> session_ids;

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public List<String> getSession_ids() {
        return session_ids;
    }

    public void setSession_ids(List<String> session_ids) {
        this.session_ids = session_ids;
    }
}
