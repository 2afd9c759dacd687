/*
 * DELETE request that cancels a collected answer. All four ids are sent as request parameters, so
 * the URL template has no placeholders and needs no binding. Callers set each id through its
 * setter before issuing the request; any id left unset stays null.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

/**
 * 取消收藏
 */
@ApiProvider(type = HttpType.DELETE)
@UrlProvider(url = "v1/collections/actions/cancel_answer_collection")
public class CancelCollectionRequest extends CommonRequest {

    /**
     * The owner id also identifies the collector, so one value selects whose collection entry is
     * removed.
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String owner;//拥有者Id，同时也是收藏者Id

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String exam_id;//考试ID

    /**
     * Despite its name, this carries the student's user id and identifies whose answer was
     * collected.
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String session_id;//学生用户ID

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String question_id;//试题Id

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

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

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }


}
