/*
 * GET request for one user's mark on one creative work. Both ids fill placeholders in the path, so
 * both must be set before the URL is built.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

/**
 * GET /v1/creativeworks/{creativework_id}/marks/{user_id}
 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/creativeworks/${creativework_id}/marks/${user_id}")
public class GetCreativeworkMarkRequest extends CommonRequest {
    /**
     * Fills ${creativework_id}, the first variable segment of the path.
     */
    @RestfulFieldProvider(type = FieldType.BIND)
    private String creativework_id;

    /**
     * Fills ${user_id}, the final segment after "marks/".
     */
    @RestfulFieldProvider(type = FieldType.BIND)
    private String user_id;

    public String getCreativework_id() {
        return creativework_id;
    }

    public void setCreativework_id(String creativework_id) {
        this.creativework_id = creativework_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
