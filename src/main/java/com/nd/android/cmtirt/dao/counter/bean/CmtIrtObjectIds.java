/*
 * Serialized by Jackson as an object_ids array of the id strings, in list order. The setter stores
 * the caller's list itself, so later changes to that list show in the body.
 */
package com.nd.android.cmtirt.dao.counter.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The objects whose counters are asked for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtObjectIds {

    @JsonProperty("object_ids")
    private List<String> objectIds;

    public List<String> getObjectIds() {
        return objectIds;
    }

    public void setObjectIds(List<String> objectIds) {
        this.objectIds = objectIds;
    }
}
