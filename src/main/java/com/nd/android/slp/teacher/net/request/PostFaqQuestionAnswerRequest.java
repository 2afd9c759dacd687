/*
 * Describes a POST request that submits several FAQ answers at once to the batch answer action.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;
import com.nd.android.slp.teacher.entity.service.FaqQuestionAnswerInfo;

import java.util.List;

@ApiProvider(type = HttpType.POST)
@UrlProvider(url = "v1/faq/actions/batch_answer")
public class PostFaqQuestionAnswerRequest extends CommonRequest {
	
	/**
	 * The list is the only FIELD entry and is flagged completeField, as in PutMarkRequest. The
	 * setter keeps the caller's list reference rather than a copy, so later changes to that list
	 * show in this request.
	 */
	@RestfulFieldProvider(type = FieldType.FIELD,completeField = true)
	private List<FaqQuestionAnswerInfo> faqQuestionAnswerInfos;
	
	public List<FaqQuestionAnswerInfo> getFaqQuestionAnswerInfos() {
		return faqQuestionAnswerInfos;
	}

	public void setFaqQuestionAnswerInfos(
			List<FaqQuestionAnswerInfo> faqQuestionAnswerInfos) {
		this.faqQuestionAnswerInfos = faqQuestionAnswerInfos;
	}


	
}
