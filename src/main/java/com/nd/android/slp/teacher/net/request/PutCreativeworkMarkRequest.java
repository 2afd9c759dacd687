/*
 * Describes a PUT request that submits the marking result of one creative work for one user.
 * creativework_id and user_id are BIND fields named after the two placeholders in the URL
 * template. remark and scores are FIELD entries and, unlike the lists in PutMarkRequest and
 * PostFaqQuestionAnswerRequest, are not flagged completeField.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;
import com.nd.android.slp.teacher.entity.creativework.StandardScoreInfo;

import java.util.List;

/**
 * 提交作品评卷结果
 */
@ApiProvider(type = HttpType.PUT)
@UrlProvider(url = "v1/creativeworks/${creativework_id}/marks/${user_id}")
public class PutCreativeworkMarkRequest extends CommonRequest {
	@RestfulFieldProvider(type = FieldType.BIND)
	private String creativework_id;
	@RestfulFieldProvider(type = FieldType.BIND)
	private String user_id;
	@RestfulFieldProvider(type = FieldType.FIELD)
	private String remark; 
	/**
	 * scores holds one StandardScoreInfo per entry. The setter keeps the caller's list reference,
	 * so any edit to that list after setScores also changes what this request holds.
	 */
	@RestfulFieldProvider(type = FieldType.FIELD)
	private List<StandardScoreInfo> scores; 

	public String getCreativework_id() {
		return creativework_id;
	}
	public void setCreativework_id(String creativework_id) {
		this.creativework_id = creativework_id;
	}

	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public List<StandardScoreInfo> getScores() {
		return scores;
	}
	public void setScores(List<StandardScoreInfo> scores) {
		this.scores = scores;
	}
}
