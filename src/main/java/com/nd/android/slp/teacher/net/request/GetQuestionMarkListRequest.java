/*
 * Describes a GET request for the answer-sheet marks of one exam session. exam_id and session_id
 * are named after the two placeholders in the URL template. The question id list is flagged
 * ignoreField and reaches the address only through getUrl below, so setQids must be called before
 * getUrl.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

import java.util.List;

/**
 * 批量拉取答题卡
 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/exams/${exam_id}/sessions/${session_id}/mark")
public class GetQuestionMarkListRequest extends CommonRequest{
	@RestfulFieldProvider(type = FieldType.BIND)
	private String exam_id;
	@RestfulFieldProvider(type = FieldType.BIND)
	private String session_id;
	@RestfulFieldProvider(ignoreField = true)
	private List<String> qids;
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
	
	public List<String> getQids() {
		return qids;
	}
	public void setQids(List<String> qids) {
		this.qids = qids;
	}
	
	@Override
	public String getUrl() {
		// 每个题目 id 作为一个 qid 查询参数追加到地址后
		StringBuilder sb = new StringBuilder();
		sb.append(super.getUrl()).append("?");
		// qids must be non-null here, because size() is called without a check. For ["a", "b"] the
		// result ends in "?qid=a&qid=b", and an empty list leaves the address ending in a bare
		// "?".
		for(int i=0;i<qids.size();i++){
			if(i==0){
				sb.append("qid="+qids.get(i));
			}else{
				sb.append("&qid="+qids.get(i));
			}
		}
		return sb.toString();
	}
}
