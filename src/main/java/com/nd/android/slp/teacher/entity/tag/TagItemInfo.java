/*
 * Forms a tree of tags. Each node has a code, a name, a hidden flag, a list of child nodes of the
 * same type and a list of QuotaInfo entries.
 */
package com.nd.android.slp.teacher.entity.tag;

import java.util.List;

public class TagItemInfo {

    private String code;

    private String name;

    private boolean hidden;

    /**
     * Children are the same type, so walking the tree means recursing through getChildren. A walk
     * should handle both a null list and an empty one.
     */
    private List<TagItemInfo> children;

    private List<QuotaInfo> quotas;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public List<TagItemInfo> getChildren() {
        return children;
    }

    public void setChildren(List<TagItemInfo> children) {
        this.children = children;
    }

    public List<QuotaInfo> getQuotas() {
        return quotas;
    }

    public void setQuotas(List<QuotaInfo> quotas) {
        this.quotas = quotas;
    }
}
