/*
 * Serializable knowledge entry keyed by code, holding a uts_status string, a real_uts flag and an
 * abilityLevelCode string, all through plain accessors.
 */
package com.nd.android.slp.teacher.entity.report;

import java.io.Serializable;

public class KnowledgeUtsInfo implements Serializable {
	private String code;
	/**
	 * 知识点掌握状态
	 */
	private String uts_status;

	/**
	 * real_uts is a primitive boolean, so it reads false unless it is set explicitly.
	 */
	private boolean real_uts;

	private String abilityLevelCode;
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getUts_status() {
		return uts_status;
	}

	public void setUts_status(String uts_status) {
		this.uts_status = uts_status;
	}

    public boolean isReal_uts() {
        return real_uts;
    }

    public void setReal_uts(boolean real_uts) {
        this.real_uts = real_uts;
    }

    public String getAbilityLevelCode() {
        return abilityLevelCode;
    }

    public void setAbilityLevelCode(String abilityLevelCode) {
        this.abilityLevelCode = abilityLevelCode;
    }
}
