/*
 * DELETE request for one creative work, whose id fills the ${creativework_id} placeholder of the
 * path. No other data is sent.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

@ApiProvider(type = HttpType.DELETE)
@UrlProvider(url = "v1/creativeworks/${creativework_id}")
public class DeleteCreativeworkRequest extends CommonRequest {
	
	/**
	 * Must be set before the URL is built, since it forms the last path segment.
	 */
	@RestfulFieldProvider(type = FieldType.BIND)
	private String creativework_id;

	public String getCreativework_id() {
		return creativework_id;
	}

	public void setCreativework_id(String creativework_id) {
		this.creativework_id = creativework_id;
	}
}
