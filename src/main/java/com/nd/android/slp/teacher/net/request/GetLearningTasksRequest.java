/*
 * GET request for a page of learning tasks, optionally narrowed to one resource. limit, offset and
 * resource id are sent as request parameters; offset starts at 0.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

/**
 * 我的学习任务
 *  获取学习任务分页列表
 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/learning_tasks")
public class GetLearningTasksRequest  extends CommonRequest {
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
     * 资源信息ID
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String resource_id;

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
    /**
     * 资源信息ID
     */
    public String getResource_id() {
        return resource_id;
    }

    /**
     * A null argument is stored as "", so a call with null still yields an empty parameter rather
     * than null. Never calling this setter leaves the field null.
     */
    public void setResource_id(String resource_id) {
        if(resource_id == null) {
            resource_id = "";
        }
        this.resource_id = resource_id;
    }
}
