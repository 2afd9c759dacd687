/*
 * Stand-in for the maker's page SDK (com.nd.android.pagesdk), outside code that is not in this repo and no
 * registry serves. The page server (a stand-in in stubs/com/nd/standin/social) answers these beans as JSON.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** A configured page (e.g. the me page): its title and groups of menu items. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("page_title")
    private String pageTitle;
    @JsonProperty("categories")
    private List<PageCategory> categories;

    public String getPageTitle() {
        return pageTitle;
    }

    public List<PageCategory> getCategories() {
        return categories;
    }
}
