/*
 * Holds the three values of a GET call to v1/unittests/actions/recommend: knowledge, user_id and
 * limit. Each is tagged PARAMS for the mafnet request layer, and the class has plain getters and
 * setters with no logic of its own.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;


/** 推荐单元测试 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/unittests/actions/recommend")
public class GetRecommendUnitTestsRequest extends CommonRequest {
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String knowledge;

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String user_id;

    /**
     * An int, so an unset limit is 0, while knowledge and user_id stay null until they are set.
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private int limit;

    public String getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
