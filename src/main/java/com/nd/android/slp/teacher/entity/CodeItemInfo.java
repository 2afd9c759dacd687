/*
 * Groups a list of CodeTitleInfo items under one code type; both stay null until set, so callers
 * must check the list.
 */
package com.nd.android.slp.teacher.entity;

import java.util.List;

public class CodeItemInfo {

    private String code_type;

    private List<CodeTitleInfo> items;

    public String getCode_type() {
        return code_type;
    }

    public void setCode_type(String code_type) {
        this.code_type = code_type;
    }

    public List<CodeTitleInfo> getItems() {
        return items;
    }

    public void setItems(List<CodeTitleInfo> items) {
        this.items = items;
    }
}
