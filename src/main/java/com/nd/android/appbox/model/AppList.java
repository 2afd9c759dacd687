/*
 * Jackson turns the top-level items array into categoryList, keeping the server's order and
 * skipping unknown keys. A missing items key leaves the list null, and the getter and setter pass
 * the list itself without copying it.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The app box's list from the app-list server: its categories in order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppList implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<AppCategory> categoryList;

    public List<AppCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<AppCategory> categoryList) {
        this.categoryList = categoryList;
    }
}
