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

    @JsonProperty("is_praised")
    private boolean isPraised;

    @JsonProperty("is_favored")
    private boolean isFavored;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getFavor() {
        return favor;
    }

    public void setFavor(int favor) {
        this.favor = favor;
    }

    public boolean isPraised() {
        return isPraised;
    }

    public void setPraised(boolean isPraised) {
        this.isPraised = isPraised;
    }

    public boolean isFavored() {
        return isFavored;
    }

    public void setFavored(boolean isFavored) {
        this.isFavored = isFavored;
    }
}
