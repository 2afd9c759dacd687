/*
 * Serializable group keyed by code that holds a list of AbilityLevel2ItemInfo entries in
 * ability_level2_datas, accessed through plain getters and setters.
 */
package com.nd.android.slp.teacher.entity.report;

import java.io.Serializable;
import java.util.List;

public class AbilityLevel2Info implements Serializable{
    private String code;
    /**
     * The list stays null until it is set, so callers must check it before iterating.
     */
    private List<AbilityLevel2ItemInfo> ability_level2_datas;

    public List<AbilityLevel2ItemInfo> getAbility_level2_datas() {
        return ability_level2_datas;
    }

    public void setAbility_level2_datas(List<AbilityLevel2ItemInfo> ability_level2_datas) {
        this.ability_level2_datas = ability_level2_datas;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
