/*
 * Describes a GET request for one resource's information. Its only field, resource_id, is named
 * after the ${resource_id} placeholder in the URL template, so setResource_id is the one call the
 * request needs.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

/**
 * 获取资源信息
 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/resources/${resource_id}")
public class GetResourceRequest extends CommonRequest {
	@RestfulFieldProvider(type = FieldType.BIND)
	private String resource_id;

	public String getResource_id() {
		return resource_id;
	}

	public void setResource_id(String resource_id) {
		this.resource_id = resource_id;
	}
}
