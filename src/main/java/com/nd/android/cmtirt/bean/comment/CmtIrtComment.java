package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;

/**
 * A comment as the comment service keeps it: the posted comment with its id, number, author,
 * time and status.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtComment extends CmtIrtPostComment {

    @JsonProperty("id")
    private String id;

    @JsonProperty("cmt_id")
    private long cmtId;

    @JsonProperty("uid")
    private long uid;

    @JsonProperty("op_time")
    private String opTime;

    @JsonProperty("status")
    private int status;

    public String getId() {
        return id;
    }

    public long getCmtId() {
        return cmtId;
    }

    public long getUid() {
        return uid;
    }

    public String getOpTime() {
        return opTime;
    }

    public int getStatus() {
        return status;
    }
}
