/*
 * Builds a POST request to the add-answer-collection endpoint from seven string fields: owner,
 * exam, paper, session and question ids, a name and a type. Each field carries a mafnet FIELD
 * annotation. Values are kept as set, with no checks, so any field left unset is null when the
 * request is built.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;


/** 收藏答案（标准答案/典型错误） */
@ApiProvider(type = HttpType.POST)
@UrlProvider(url = "v1/collections/actions/add_answer_collection")
public class AddCollectionRequest extends CommonRequest {
    /**
     * Every field below uses FieldType.FIELD, while the GET requests here use PARAMS and BIND.
     * Keep FIELD when adding another field to this request so it is treated like the rest.
     */
    @RestfulFieldProvider(type = FieldType.FIELD)
    private String owner;

    @RestfulFieldProvider(type = FieldType.FIELD)
    private String exam_id;

    @RestfulFieldProvider(type = FieldType.FIELD)
    private String paper_id;

    @RestfulFieldProvider(type = FieldType.FIELD)
    private String session_id;

    @RestfulFieldProvider(type = FieldType.FIELD)
    private String question_id;

    @RestfulFieldProvider(type = FieldType.FIELD)
    private String name;

    /**
     * The type is a free string. The class has no list of allowed values, so it is stored exactly
     * as set.
     */
    @RestfulFieldProvider(type = FieldType.FIELD)
    private String type;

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

    public String getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
