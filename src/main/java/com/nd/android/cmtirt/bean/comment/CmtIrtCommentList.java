package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A page of comments on an object; count is the total when asked for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtCommentList {

    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<CmtIrtComment> items;

    public int getCount() {
        return count;
    }

    public List<CmtIrtComment> getItems() {
        return items;
    }

}
