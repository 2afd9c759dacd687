/*
 * Stand-in for the maker's page SDK (com.nd.android.pagesdk), outside code that is not in this repo and no
 * registry serves. The page server (a stand-in in stubs/com/nd/standin/social) answers these beans as JSON.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** An item's unread count and whether it shows a badge (1), from the item's msg_url. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemMsg {

    @JsonProperty("count")
    private int msgCount;
    @JsonProperty("has_tip")
    private int hasTip;

    public int getMsgCount() {
        return msgCount;
    }

    public int getHasTip() {
        return hasTip;
    }
}
