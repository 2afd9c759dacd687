package com.nd.android.slp.teacher.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 学生答的某一考卷基本信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StuExamInfo_UserData implements Serializable {
	/** 已作答题数 **/
	private int answered_count;
	/** 总得分 **/
	private float score;
	/** 客观题得分 **/
	private float objective_score;
	
	/** 主观题得分 **/
	private float subjective_score;
	/** 考试开始时间 **/
	private Date start_time;
	/**  考试结束时间 **/
	private Date finish_time;
	/**  提交时间 **/
	private Date submit_time;
	/** 批阅时间 **/
	private Date mark_time;
	/** 尝试次数 **/
	private int exam_chance;
	/** 总题数 **/
	private int paper_question_type;
	/** 是为了与创作工具的的答题结构一致  默认写0即可**/
	private int sub_type;
	/** 用户提交的资源结果链接，eg: {"path": "oss://xxxxxxxxxxx"} **/
	private String result_url;
	/** 用于存储与result_url指向的资源对应的描述信息，eg: 1212.pdf **/
	private String result_text;
	
	/** 试卷 **/
	private PaperSummaryInfo paper;
	
	
	/**
	 * @return the paper
	 */
	public PaperSummaryInfo getPaper() {
		// Unknown JSON keys are skipped (ignoreUnknown), so extra server fields do not break
		// parsing. Java serialization of this object also needs PaperSummaryInfo to be
		// Serializable whenever paper is non-null.
		return paper;
	}
	/**
	 * @param paper the paper to set
	 */
	public void setPaper(PaperSummaryInfo paper) {
		this.paper = paper;
	}
	/**
	 * @return the answered_count
	 */
	public int getAnswered_count() {
		// Defaults to 0 when absent, which looks the same as a real count of zero.
		return answered_count;
	}
	/**
	 * @param answered_count the answered_count to set
	 */
	public void setAnswered_count(int answered_count) {
		this.answered_count = answered_count;
	}
	/**
	 * @return the score
	 */
	public float getScore() {
		// The three score fields are floats that default to 0, so an unscored paper and a zero
		// score look alike. Nothing here keeps score in step with the objective and subjective
		// parts.
		return score;
	}
	/**
	 * @param score the score to set
	 */
	public void setScore(float score) {
		this.score = score;
	}
	/**
	 * @return the objective_score
	 */
	public float getObjective_score() {
		return objective_score;
	}
	/**
	 * @param objective_score the objective_score to set
	 */
	public void setObjective_score(float objective_score) {
		this.objective_score = objective_score;
	}
	/**
	 * @return the subjective_score
	 */
	public float getSubjective_score() {
		return subjective_score;
	}
	/**
	 * @param subjective_score the subjective_score to set
	 */
	public void setSubjective_score(float subjective_score) {
		this.subjective_score = subjective_score;
	}
	/**
	 * @return the start_time
	 */
	public Date getStart_time() {
		// All four time fields are null until set. Compare or format them only after a null check.
		return start_time;
	}
	/**
	 * @param start_time the start_time to set
	 */
	public void setStart_time(Date start_time) {
		this.start_time = start_time;
	}
	/**
	 * @return the finish_time
	 */
	public Date getFinish_time() {
		return finish_time;
	}
	/**
	 * @param finish_time the finish_time to set
	 */
	public void setFinish_time(Date finish_time) {
		this.finish_time = finish_time;
	}
	/**
	 * @return the submit_time
	 */
	public Date getSubmit_time() {
		return submit_time;
	}
	/**
	 * @param submit_time the submit_time to set
	 */
	public void setSubmit_time(Date submit_time) {
		this.submit_time = submit_time;
	}
	/**
	 * @return the mark_time
	 */
	public Date getMark_time() {
		return mark_time;
	}
	/**
	 * @param mark_time the mark_time to set
	 */
	public void setMark_time(Date mark_time) {
		this.mark_time = mark_time;
	}
	/**
	 * @return the exam_chance
	 */
	public int getExam_chance() {
		// Defaults to 0 when the value is missing.
		return exam_chance;
	}
	/**
	 * @param exam_chance the exam_chance to set
	 */
	public void setExam_chance(int exam_chance) {
		this.exam_chance = exam_chance;
	}
	/**
	 * @return the paper_question_type
	 */
	public int getPaper_question_type() {
		return paper_question_type;
	}
	/**
	 * @param paper_question_type the paper_question_type to set
	 */
	public void setPaper_question_type(int paper_question_type) {
		this.paper_question_type = paper_question_type;
	}
	/**
	 * @return the sub_type
	 */
	public int getSub_type() {
		// An unset field already holds 0, which is the value the field comment asks to be written.
		return sub_type;
	}
	/**
	 * @param sub_type the sub_type to set
	 */
	public void setSub_type(int sub_type) {
		this.sub_type = sub_type;
	}
	/**
	 * @return the result_url
	 */
	public String getResult_url() {
		// Kept as a raw string. Any structure inside it, such as the path object in the field
		// comment, is left to callers to parse.
		return result_url;
	}
	/**
	 * @param result_url the result_url to set
	 */
	public void setResult_url(String result_url) {
		this.result_url = result_url;
	}
	/**
	 * @return the result_text
	 */
	public String getResult_text() {
		// Describes the resource result_url points to, so the two should be set together.
		return result_text;
	}
	/**
	 * @param result_text the result_text to set
	 */
	public void setResult_text(String result_text) {
		this.result_text = result_text;
	}

}
