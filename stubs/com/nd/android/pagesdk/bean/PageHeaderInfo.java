/*
 * Stand-in for the maker's page SDK (com.nd.android.pagesdk), outside code that is not in this repo and no
 * registry serves. The page server (a stand-in in stubs/com/nd/standin/social) answers these beans as JSON.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/** The header of a user's page: whether it shows a sign-in (and the realm and text of it) and its counters. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageHeaderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("show_sign")
    private boolean showSign;
    @JsonProperty("sign_realm")
    private String signRealm;
    @JsonProperty("sign_text")
    private String signText;
    @JsonProperty("items")
    private List<PageHeaderItem> items;

    public boolean isShowSign() {
        return showSign;
    }

    public String getSignRealm() {
        return signRealm;
    }

    public String getSignText() {
        return signText;
    }

    public List<PageHeaderItem> getItems() {
        return items;
    }
}
