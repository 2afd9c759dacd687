/*
 * GET request for a paged answer list under one micro-course question. The question id fills the
 * path placeholder. limit, offset and an optional search word are sent as request parameters.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;
import com.nd.android.slp.teacher.util.CollectionUtils;

/**
 * 获取问题下的答案列表
 * GET v1/micro_courses/questions/{question_id}/answers
 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/micro_courses/questions/${question_id}/answers")
public class GetMicroCourseQuestionAnswersRequest extends CommonRequest {
    /**
     * Becomes the ${question_id} path segment, so set it before the URL is built.
     */
    @RestfulFieldProvider(type = FieldType.BIND)
    private String question_id;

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
     * Optional text sent with the query; null until setWord is called.
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String word;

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

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getWord() {
        return word;
    }

    /**
     * Any value that CollectionUtils.isEmpty reports as empty is stored as "". This includes null,
     * whose literal case the method must handle for this to work.
     */
    public void setWord(String word) {
        if (CollectionUtils.isEmpty(word)) {
            word = "";
        }
        this.word = word;
    }
}
