/*
 * Pairs a list of TagCodeInfo with an integer resource weight in a Serializable bean. Serializing
 * it also needs the list implementation to be serializable, and TagCodeInfo already is.
 */
package com.nd.android.slp.teacher.entity.tag;

import java.io.Serializable;
import java.util.List;

public class StandardTagCodeInfo implements Serializable {
    private List<TagCodeInfo> tags;
    private int resource_weight;// 权重

    public List<TagCodeInfo> getTags() {
        return tags;
    }

    public void setTags(List<TagCodeInfo> tags) {
        this.tags = tags;
    }

    public int getResource_weight() {
        return resource_weight;
    }

    public void setResource_weight(int resource_weight) {
        this.resource_weight = resource_weight;
    }
}
