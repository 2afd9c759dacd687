/*
 * Read-only bean that Jackson fills through its annotated private fields; nothing here sets a
 * value. Absent keys leave the counts at 0, the flags false and the id null.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The counts of one object, and whether the current user praised or favoured it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtObjectCounter {

    @JsonProperty("id")
    private String id;

    @JsonProperty("comment")
    private int comment;

    @JsonProperty("praise")
    private int praise;

    @JsonProperty("favor")
    private int favor;

    /**
     * The key is given explicitly, so the JSON names stay is_praised and is_favored whatever name
     * Jackson would derive from the isPraised() and isFavored() getters.
     */
    @JsonProperty("is_praised")
    private boolean isPraised;

    @JsonProperty("is_favored")
    private boolean isFavored;

    public String getId() {
        return id;
    }

    public int getComment() {
        return comment;
    }

    public int getPraise() {
        return praise;
    }

    public int getFavor() {
        return favor;
    }

    public boolean isPraised() {
        return isPraised;
    }

    public boolean isFavored() {
        return isFavored;
    }

}
