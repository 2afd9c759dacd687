/*
 * Serializable scoring standard identified by standardCode and paperId, holding its list of
 * ScoreStandardItem marks; QuestionItem groups several of these, and MarkScoreItem carries a
 * standardCode field of the same name.
 */
package com.nd.slp.com.score.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Function : 评分标准
 *
 */
public class ScoreStandard implements Serializable {
	private String standardCode;
	private String paperId;
	private List<ScoreStandardItem> markItems;
	
	/**
	 * The only constructor, so every instance starts with all three fields set; the list is kept
	 * by reference, so later changes by the caller show through getMarkItems.
	 */
	public ScoreStandard(String standardCode, String paperId,
			List<ScoreStandardItem> markItems) {
		this.standardCode = standardCode;
		this.paperId = paperId;
		this.markItems = markItems;
	}
	public String getStandardCode() {
		return standardCode;
	}
	public void setStandardCode(String standardCode) {
		this.standardCode = standardCode;
	}
	public String getPaperId() {
		return paperId;
	}
	public void setPaperId(String paperId) {
		this.paperId = paperId;
	}
	public List<ScoreStandardItem> getMarkItems() {
		return markItems;
	}
	public void setMarkItems(List<ScoreStandardItem> markItems) {
		this.markItems = markItems;
	}

}
