/*
 * Carries a nullable Date and a boolean flag, each with a plain getter and setter and no
 * validation.
 */
package com.nd.android.slp.teacher.entity;

import java.util.Date;

/**
 * 判断是否存在催交申请
 */
public class UrgInfo {

	private Date last_urged_date;

	/**
	 * Starts false, so isHas_urges reports false until setHas_urges(true) is called, while
	 * last_urged_date stays null until set.
	 */
	private boolean has_urges = false;

	public Date getLast_urged_date() {
		return last_urged_date;
	}

	public void setLast_urged_date(Date last_urged_date) {
		this.last_urged_date = last_urged_date;
	}

	public boolean isHas_urges() {
		return has_urges;
	}

	public void setHas_urges(boolean has_urges) {
		this.has_urges = has_urges;
	}

}
