/*
 * Pairs an integer resource weight with a list of TagCodeInfo entries. It has the same two fields
 * as StandardTagCodeInfo but does not implement Serializable, and it stores the list by reference.
 */
package com.nd.android.slp.teacher.entity.service;

import com.nd.android.slp.teacher.entity.tag.TagCodeInfo;

import java.util.List;

public class MicroCourseTagWeightInfo {
    private int resource_weight;
    private List<TagCodeInfo> tags;

    public int getResource_weight() {
        return resource_weight;
    }

    public void setResource_weight(int resource_weight) {
        this.resource_weight = resource_weight;
    }

    public List<TagCodeInfo> getTags() {
        return tags;
    }

    public void setTags(List<TagCodeInfo> tags) {
        this.tags = tags;
    }
}
