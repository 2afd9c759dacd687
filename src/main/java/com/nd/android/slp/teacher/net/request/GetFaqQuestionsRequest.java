/*
 * GET request for a paged list of FAQ feedback entries. limit, offset and the question type are
 * all sent as request parameters. Callers page through the list by keeping limit fixed and
 * advancing offset.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

/**
 * 获取纠纷界面的反馈列表
 * */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/faq/questions")
public class GetFaqQuestionsRequest extends CommonRequest {
    /**
     * 取数据的个数 分页时，当前也返回最大数
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private int limit;


    /**
     * 取数据偏移量 偏移指针, 从0开始
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private int offset;


    /**
     * 取哪里的办理结果，
     发表过的主题，当前有
     "creativework"  作品
     "exam"  练习
     "micro_courses"  微课
     其他待定
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String ques_type;

    /**
     * 取数据的个数
     */
    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * 取数据的偏移量
     */
    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getQues_type() {
        return ques_type;
    }

    /**
     * A null argument is stored as "", so the parameter is present but empty. Without a call to
     * this setter, the field stays null.
     */
    public void setQues_type(String ques_type) {
        if(ques_type == null)
            ques_type = "";
        this.ques_type = ques_type;
    }
}
