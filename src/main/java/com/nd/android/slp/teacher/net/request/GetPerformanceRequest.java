/*
 * GET request for the overall performance of one master-info record. Its id fills the
 * ${master_info_id} placeholder in the path.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

/**
 * 获取整体绩效
 * GET /v1/master_infos/{master_info_id}/performance
 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/master_infos/${master_info_id}/performance")
public class GetPerformanceRequest extends CommonRequest {
    /**
     * Must be set before the URL is built, since it sits between "master_infos/" and
     * "/performance".
     */
    @RestfulFieldProvider(type = FieldType.BIND)
    private String master_info_id;

    public String getMaster_info_id() {
        return master_info_id;
    }

    public void setMaster_info_id(String master_info_id) {
        this.master_info_id = master_info_id;
    }

}
