/*
 * Describes a paged GET request for the tag list, filtered by tag type and course, with limit and
 * offset for paging; all four fields are marked PARAMS.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/tags")
public class GetTagListRequest extends CommonRequest {
	/**
	 * 标签类别
	 */
	@RestfulFieldProvider(type = FieldType.PARAMS)
	private String tag_type;
	
	@RestfulFieldProvider(type = FieldType.PARAMS)
	private String course;
	
	/**
	 * limit and offset are ints, so each holds 0 until its setter is called rather than being left
	 * empty.
	 */
	@RestfulFieldProvider(type = FieldType.PARAMS)
	private int limit;
	
	@RestfulFieldProvider(type = FieldType.PARAMS)
	private int offset;

	public String getTag_type() {
		return tag_type;
	}

	public void setTag_type(String tag_type) {
		// A null tag type is stored as an empty string, so after this setter runs the getter never
		// returns null. setCourse below keeps the same rule; a field never set still stays null.
		if(tag_type == null)
		{
			this.tag_type = "";
		}
		else
		{
			this.tag_type = tag_type;
		}
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		if(course == null)
		{
			this.course = "";
		}
		else
		{
			this.course = course;
		}
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}	
	
}
