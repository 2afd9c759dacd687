/*
 * GET request that asks for the access URL of one document. The document id is sent as a request
 * parameter to a fixed path under the API base URL.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

/**
 * 根据文档ID获取文档访问URL
 * Document_id:每一个文档的唯一标识ID
 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/resources/actions/get_document_url")
public class GetDocumentUrlRequest extends CommonRequest {

    /**
     * Left null if the setter is never called.
     */
    @RestfulFieldProvider(type = FieldType.PARAMS)
    private String document_id;

    public String getDocument_id() {
        return document_id;
    }

    public void setDocument_id(String document_id) {
        this.document_id = document_id;
    }
}
