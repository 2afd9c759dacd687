/*
 * GET request for the marks of one creative work. The work id fills the path placeholder, and an
 * optional marking status is sent as a request parameter to filter the results.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

/**
 * GET /v1/creativeworks/{creativework_id}/marks
 */

@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/creativeworks/${creativework_id}/marks")
public class GetCreativeworkMarksRequest extends CommonRequest {

    @RestfulFieldProvider(type = FieldType.BIND)
    private String creativework_id;

    //status 批改状态 批改[marked] --> 已经完成批改， 未批改[unmark] --> 还没批改完
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String status;

    public String getCreativework_id() {
        return creativework_id;
    }

    public void setCreativework_id(String creativework_id) {
        this.creativework_id = creativework_id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * A null argument is stored as "", so the getter never returns null after a set. The field
     * stays null if this setter is never called.
     */
    public void setStatus(String status) {
        if (status == null) {
            status = "";
        }
        this.status = status;
    }
}
