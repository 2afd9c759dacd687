/*
 * Holds one GET call to v1/tags/${tag_id}. Its only field, tag_id, is tagged BIND and shares its
 * name with the URL placeholder, unlike the PARAMS fields of the list requests.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;


/** 标签详情 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/tags/${tag_id}")
public class GetTagInfoRequest extends CommonRequest {
    /**
     * Stays null until setTag_id is called, and nothing here checks it.
     */
    @RestfulFieldProvider(type = FieldType.BIND)
    private String tag_id;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }
}
