/*
 * Describes a POST request that opposes one reply. answer_id is named after the ${answer_id}
 * placeholder in the URL template and is the only field, so setAnswer_id is the one call needed.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

@ApiProvider(type = HttpType.POST)
@UrlProvider(url = "v1/partner/answers/${answer_id}/actions/oppose")
public class OpposeAnswerRequest extends CommonRequest {
	
	//回复ID
	@RestfulFieldProvider(type = FieldType.BIND)
	private String answer_id;

	public String getAnswer_id() {
		return answer_id;
	}

	public void setAnswer_id(String answer_id) {
		this.answer_id = answer_id;
	}
	
	
}
