/*
 * Wraps a single Date value, current_time, behind a plain getter and setter with no checks.
 */
package com.nd.android.slp.teacher.entity;

import java.util.Date;

public class ServerTimeInfo {
	private Date current_time;

	public Date getCurrent_time() {
		return current_time;
	}

	public void setCurrent_time(Date current_time) {
		this.current_time = current_time;
	}
}
