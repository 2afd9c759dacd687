/*
 * Describes a paged GET request for training records, selected by micro course id and user id,
 * with limit and offset for paging. All four fields are marked PARAMS, and the URL template has no
 * placeholders.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/faq/training_records")
public class GetTrainingRecordsRequest extends CommonRequest {
	/**
	 * 每页记录数
	 */
	@RestfulFieldProvider(type = FieldType.PARAMS)
	private int limit;
	/**
	 * 微课ID
	 */
	@RestfulFieldProvider(type = FieldType.PARAMS)
	private String micro_course_id;
	/**
	 * 偏移量
	 */
	@RestfulFieldProvider(type = FieldType.PARAMS)
	private int offset;
	
	/**
	 * 用户ID
	 */
	@RestfulFieldProvider(type = FieldType.PARAMS)
	private String user_id;
	
	public int getLimit() {
		return limit;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public String getMicro_course_id() {
		return micro_course_id;
	}
	public void setMicro_course_id(String micro_course_id) {
		// A null micro course id is kept as an empty string, so the getter returns non-null after
		// any call to this setter.
		if(micro_course_id == null){
			this.micro_course_id = "";
		}else{
			this.micro_course_id = micro_course_id;
		}
	}
	public int getOffset() {
		return offset;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		// Same null-to-empty rule as setMicro_course_id; a user id that is never set stays null,
		// since the field has no initializer.
		if(user_id == null){
			this.user_id = "";
		}else{
			this.user_id = user_id;
		}
	}
	
	
}
