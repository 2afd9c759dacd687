/*
 * count comes only from the JSON, while items can also be replaced through setItems. After such a
 * replacement, count still holds the server's total, not the new list's size.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The counters of the objects asked for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtObjectCounterList {

    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<CmtIrtObjectCounter> items;

    public int getCount() {
        return count;
    }

    public List<CmtIrtObjectCounter> getItems() {
        return items;
    }

    public void setItems(List<CmtIrtObjectCounter> items) {
        this.items = items;
    }
}
