/*
 * Scoring result for one sqCode: a float total score, an int status and the list of per-mark
 * MarkScoreItem entries, each kept by reference through plain accessors.
 */
package com.nd.slp.com.score.bean;

import java.util.List;

public class QuestionScore {
	
	
	private String sqCode;
	private float score;
	private List<MarkScoreItem> items;
	private int status;
	
	public String getSqCode() {
		return sqCode;
	}
	
	public void setSqCode(String sqCode) {
		this.sqCode = sqCode;
	}
	
	public float getScore() {
		return score;
	}
	public void setScore(float score) {
		this.score = score;
	}
	public List<MarkScoreItem> getItems() {
		return items;
	}
	public void setItems(List<MarkScoreItem> items) {
		this.items = items;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

}
