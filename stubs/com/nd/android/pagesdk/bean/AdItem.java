/*
 * Stand-in for the maker's page SDK (com.nd.android.pagesdk), outside code that is not in this repo and no
 * registry serves. The page server (a stand-in in stubs/com/nd/standin/social) answers these beans as JSON.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** One advert of a banner: its picture and the page it opens. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("image")
    private String image;
    @JsonProperty("click_url")
    private String clickUrl;

    public String getImage() {
        return image;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
