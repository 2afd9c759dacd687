/*
 * GET request for code-table data covering one or more code types. The list is kept out of
 * annotation-driven field handling and instead appended by getUrl as repeated code_type query
 * parameters after the base URL.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.HttpType;

import java.util.List;

/**
 * 获取码表数据的请求实体类
 * */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/commonapi/get_codes")
public class GetCodeTypeDataRequest extends CommonRequest {
	/**
	 * Ignored by the field binding; getUrl is the only place this list reaches the request.
	 */
	@RestfulFieldProvider(ignoreField=true)
	private List<String> codeTypes;

	public List<String> getCodeTypes() {
		return codeTypes;
	}
	public void setCodeTypes(List<String> codeTypes) {
		this.codeTypes = codeTypes;
	}
	/**
	 * Precondition: codeTypes is set before this runs, because size() is called on it. Example:
	 * types [a, b] give base + "?code_type=a&code_type=b".
	 */
	@Override
	public String getUrl() {
		String baseUrl = super.getUrl();
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(baseUrl);
		int len = codeTypes.size();
		// An empty list returns the base URL unchanged, with no "?" added.
		if(len > 0){
			// Skips adding a second "?" when the base already ends with one.
			if(!baseUrl.endsWith("?"))
				urlBuilder.append("?");
			for (int i = 0; i < len; i++) {
				if (i > 0) {
					urlBuilder.append("&");
				}
				urlBuilder.append("code_type=").append(codeTypes.get(i));
			}
		}
		
		return urlBuilder.toString();
	}
}
