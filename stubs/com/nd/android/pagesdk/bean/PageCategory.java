/*
 * Stand-in for the maker's page SDK (com.nd.android.pagesdk), outside code that is not in this repo and no
 * registry serves. The page server (a stand-in in stubs/com/nd/standin/social) answers these beans as JSON.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** A group of a page's menu, with an optional title. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("category_name")
    private String categoryName;
    @JsonProperty("items")
    private List<PageCategoryItem> itemInfos;

    public String getCategoryName() {
        return categoryName;
    }

    public List<PageCategoryItem> getItemInfos() {
        return itemInfos;
    }
}
