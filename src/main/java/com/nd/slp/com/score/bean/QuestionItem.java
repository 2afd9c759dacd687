/*
 * Serializable holder that pairs an sqCode with the list of ScoreStandard objects grouped under
 * it; the setter keeps the given list itself rather than a copy.
 */
package com.nd.slp.com.score.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Function : 评分项的二级结构
 */

public class  QuestionItem implements Serializable {
	private List<ScoreStandard> items;
	private String sqCode;
	public List<ScoreStandard> getItems() {
		return items;
	}
	
	public void setItems(List<ScoreStandard> items) {
		this.items = items;
	}
	
	public String getSqCode() {
		return sqCode;
	}
	
	public void setSqCode(String sqCode) {
		this.sqCode = sqCode;
	}
	
}
