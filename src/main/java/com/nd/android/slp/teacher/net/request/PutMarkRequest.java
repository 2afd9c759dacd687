/*
 * Describes a PUT request that submits marking results for many questions of one exam at once.
 * exam_id is named after the ${exam_id} placeholder, and the result list is the one FIELD entry,
 * flagged completeField.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkResultInfo;

import java.util.List;

/**
 * 批量提交评卷结果
 */
@ApiProvider(type=HttpType.PUT)
@UrlProvider(url = "v1/exams/${exam_id}/mark")
public class PutMarkRequest extends CommonRequest {
	@RestfulFieldProvider(type = FieldType.BIND)
	private String exam_id;
	/**
	 * The setter assigns the caller's list directly, so edits to that list after
	 * setQuestionMarkResultInfos still reach this request.
	 */
	@RestfulFieldProvider(type = FieldType.FIELD,completeField = true)
	private List<QuestionMarkResultInfo> questionMarkResultInfos;
	public String getExam_id() {
		return exam_id;
	}
	public void setExam_id(String exam_id) {
		this.exam_id = exam_id;
	}
	public List<QuestionMarkResultInfo> getQuestionMarkResultInfos() {
		return questionMarkResultInfos;
	}
	public void setQuestionMarkResultInfos(
			List<QuestionMarkResultInfo> questionMarkResultInfos) {
		this.questionMarkResultInfos = questionMarkResultInfos;
	}
}
