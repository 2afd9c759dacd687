/*
 * GET request for the current answer-collection list of one exam. The exam id is its only input
 * and is sent as a request parameter to a fixed path.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

/**
 * 获取试题收藏列表
 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/collections/actions/get_answer_collection")
public class GetCollectionRequest extends CommonRequest {

    /**
     * Left null if the setter is never called.
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String exam_id;//考试ID

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }
}
