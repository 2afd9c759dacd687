/*
 * Builds a GET request for the paper marking list, filtered by test type and title and paged by
 * limit and offset. Every field is marked PARAMS, and none is bound into the fixed url.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;


/** 试卷批阅列表 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/marks")
public class GetMarkListRequest extends CommonRequest {
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String test_type;

    /**
     * Limit and offset are ints, so when never set they read 0, not null. The title after them is
     * a string and stays null until set.
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private int limit;

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private int offset;

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String title;

    public String getTest_type() {
        return test_type;
    }

    public void setTest_type(String test_type) {
        this.test_type = test_type;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
