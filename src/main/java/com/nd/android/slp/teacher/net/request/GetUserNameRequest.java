/*
 * Builds a GET URL on v1/users/actions/get_user_names that repeats user_id once per id. The list
 * field is marked ignoreField, and getUrl appends the query string itself to the base URL from
 * CommonRequest.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

import java.util.List;


/** 用户姓名（每个 id 一个 user_id 参数） */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/users/actions/get_user_names")
public class GetUserNameRequest extends CommonRequest {
    @RestfulFieldProvider(ignoreField = true)
    private List<String> user_ids;

    public List<String> getUser_ids() {
        return user_ids;
    }

    public void setUser_ids(List<String> user_ids) {
        this.user_ids = user_ids;
    }

    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder(super.getUrl());
        // user_ids must be set first, because size() is called on it. For ids a and b the loop
        // turns the base URL into base?user_id=a&user_id=b. An empty list leaves the base URL
        // unchanged.
        for (int i = 0; i < user_ids.size(); i++) {
            builder.append(i == 0 ? "?" : "&").append("user_id=").append(user_ids.get(i));
        }
        return builder.toString();
    }
}
