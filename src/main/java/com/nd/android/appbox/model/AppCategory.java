/*
 * Jackson binds a category object to this bean: category_name fills the name, and the items array
 * becomes AppCategoryItem objects in the order received. Unknown keys are skipped. A missing key
 * leaves its field null, and the getter hands back the held list itself, not a copy.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A category of the app box with its apps.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("category_name")
    private String categoryName;
    @JsonProperty("items")
    private List<AppCategoryItem> categoryItemList;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<AppCategoryItem> getCategoryItemList() {
        return categoryItemList;
    }

    public void setCategoryItemList(List<AppCategoryItem> categoryItemList) {
        this.categoryItemList = categoryItemList;
    }
}
