package com.nd.android.slp.teacher.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 学生考试基本信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StuExamInfo implements Serializable {
	/** 考试编码 **/
	private String exam_id;
	/** 会话编码 **/
	private String session_id;
	/** 用户的考试数据 **/
	private StuExamInfo_UserData user_data;
	/** 批改状态 **/
	private int status;
	
	
	/**
	 * @return the status
	 */
	public int getStatus() {
		// Defaults to 0 when never set, so an absent status reads the same as a real status of 0.
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * @return the exam_id
	 */
	public String getExam_id() {
		return exam_id;
	}
	/**
	 * @param exam_id the exam_id to set
	 */
	public void setExam_id(String exam_id) {
		this.exam_id = exam_id;
	}
	/**
	 * @return the session_id
	 */
	public String getSession_id() {
		return session_id;
	}
	/**
	 * @param session_id the session_id to set
	 */
	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}
	/**
	 * @return the user_data
	 */
	public StuExamInfo_UserData getUser_data() {
		// Null until set. Callers must check it before reading scores, times or the paper through
		// it.
		return user_data;
	}
	/**
	 * @param user_data the user_data to set
	 */
	public void setUser_data(StuExamInfo_UserData user_data) {
		this.user_data = user_data;
	}
}
