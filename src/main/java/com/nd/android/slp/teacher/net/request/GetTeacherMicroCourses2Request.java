/*
 * Holds a paged GET call to v1/master_infos/${master_info_id}/micro_courses. master_info_id is
 * tagged BIND and matches the path placeholder by name, while limit and offset are PARAMS values.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;


/** 名师的微课列表 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/master_infos/${master_info_id}/micro_courses")
public class GetTeacherMicroCourses2Request extends CommonRequest {
    @RestfulFieldProvider(type = FieldType.BIND)
    private String master_info_id;

    /**
     * limit and offset are ints that start at 0 when unset, and the class doesn't bound either of
     * them.
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private int limit;

    @RestfulFieldProvider(type = FieldType.PARAMS)
    private int offset;

    public String getMaster_info_id() {
        return master_info_id;
    }

    public void setMaster_info_id(String master_info_id) {
        this.master_info_id = master_info_id;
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
}
