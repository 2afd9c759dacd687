/*
 * Holds one mark's score under a scoring standard: the standard code, the mark's index and its
 * float score, set and read through plain accessors.
 */
package com.nd.slp.com.score.bean;

public class MarkScoreItem{
	
	private String standardCode;
	private int markIndex;
	private float markScore;
	public String getStandardCode() {
		return standardCode;
	}
	public void setStandardCode(String standardCode) {
		this.standardCode = standardCode;
	}
	public int getMarkIndex() {
		return markIndex;
	}
	public void setMarkIndex(int markIndex) {
		this.markIndex = markIndex;
	}
	public float getMarkScore() {
		return markScore;
	}
	public void setMarkScore(float markScore) {
		this.markScore = markScore;
	}

}
