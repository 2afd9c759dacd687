/*
 * Describes a PUT request that updates the master info. It is made of a knowledge array and a
 * count of teaching years, both FIELD entries, and the URL template has no path placeholders.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;

@ApiProvider(type = HttpType.PUT)
@UrlProvider(url = "v1/master_info")
public class PutMasterInfoRequest extends CommonRequest {
	@RestfulFieldProvider(type = FieldType.FIELD)
	private String knowledges[];
	/**
	 * teach_years is an int, so it holds 0 if setTeach_years is never called.
	 */
	@RestfulFieldProvider(type = FieldType.FIELD)
	private int teach_years;
	
	public String[] getKnowledges() {
		return knowledges;
	}
	public void setKnowledges(String[] knowledges) {
		this.knowledges = knowledges;
	}
	public int getTeach_years() {
		return teach_years;
	}
	public void setTeach_years(int teach_years) {
		this.teach_years = teach_years;
	}
}
