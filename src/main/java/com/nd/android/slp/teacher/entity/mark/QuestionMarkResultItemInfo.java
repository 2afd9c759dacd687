/*
 * Holds the answer status and float score of one sub-question result, the element type of
 * QuestionMarkResultInfo's subs list.
 */
package com.nd.android.slp.teacher.entity.mark;

/**
 * 子问题分数信息
 */
public class QuestionMarkResultItemInfo {
    /**
     * 答对状态
     **/
    private int question_answer_status;
    /**
     * 得分
     **/
    private float score;

	/**
	 * Defaults to 0 when unset, which the status comments elsewhere read as an empty answer.
	 */
	public int getQuestion_answer_status() {
		return question_answer_status;
	}

	public void setQuestion_answer_status(int question_answer_status) {
		this.question_answer_status = question_answer_status;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

}
