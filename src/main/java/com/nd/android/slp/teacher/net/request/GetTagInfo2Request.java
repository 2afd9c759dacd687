/*
 * Describes a GET request to the tag lookup action, filtered by course, curriculum standard and
 * tag type, all marked PARAMS; the URL template has no placeholders. The setters store values as
 * given, null included, unlike GetTagListRequest, which turns null into an empty string.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/tags/action/get")
public class GetTagInfo2Request extends CommonRequest{
	@RestfulFieldProvider(type = FieldType.PARAMS)
	private String course;//课程
	@RestfulFieldProvider(type = FieldType.PARAMS)
	private String curriculum_criteria;//课程标准
	@RestfulFieldProvider(type = FieldType.PARAMS)
	private String tag_type;//标签类型
	
	public String getCourse() {
		return course;
	}
	
	public void setCourse(String course) {
		this.course = course;
	}
	
	public String getCurriculum_criteria() {
		return curriculum_criteria;
	}
	
	public void setCurriculum_criteria(String curriculum_criteria) {
		this.curriculum_criteria = curriculum_criteria;
	}
	
	public String getTag_type() {
		return tag_type;
	}
	
	public void setTag_type(String tag_type) {
		this.tag_type = tag_type;
	}	
}
