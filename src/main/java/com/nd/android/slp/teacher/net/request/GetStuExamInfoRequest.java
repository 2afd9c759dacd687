/*
 * Describes a GET request for a student's online exam result in one session. Both fields are BIND
 * fields named after the ${exam_id} and ${session_id} placeholders in the URL template. Each must
 * be set through its setter for the address to name a real exam and session.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

/**
 * 获取测验在线结果
 *
 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/m/exams/${exam_id}/sessions/${session_id}")
public class GetStuExamInfoRequest extends CommonRequest {
	@RestfulFieldProvider(type = FieldType.BIND)
	private String exam_id;
	/**
	 * 测验场次id
	 */
	@RestfulFieldProvider(type = FieldType.BIND)
	private String session_id;
	
	public String getExam_id() {
		return exam_id;
	}

	public void setExam_id(String exam_id) {
		this.exam_id = exam_id;
	}

	public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}


}
