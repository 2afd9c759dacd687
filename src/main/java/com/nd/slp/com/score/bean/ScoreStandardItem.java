/*
 * An immutable, serializable pair of a score and its remark, both set only through the
 * constructor.
 */
package com.nd.slp.com.score.bean;

import java.io.Serializable;

/** 评分标准的一个选项：分数和说明 */
public class ScoreStandardItem implements Serializable {
	private float score;
	private String remark;

	public ScoreStandardItem(float score, String remark) {
		this.score = score;
		this.remark = remark;
	}

	public float getScore() {
		return score;
	}

	public String getRemark() {
		return remark;
	}
}
