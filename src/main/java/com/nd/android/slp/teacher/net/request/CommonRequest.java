/*
 * Base for every request class shown here: getUrl puts UrlUtils.getApiBaseUrl() in front of
 * BaseRequest's relative path, for example base + "v1/master_info".
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.BaseRequest;
import com.nd.android.slp.teacher.util.UrlUtils;

public class CommonRequest extends BaseRequest {

	@Override
	public String getUrl() {
		String apiBaseUrl = UrlUtils.getApiBaseUrl();
		return apiBaseUrl + super.getUrl();
	}

}
