/*
 * Stand-in for the maker's content-service SDK (com.nd.smartcan.content), which the repo does not hold: files are
 * stored in and served from the content-service stand-in at the app's environment setting "cs_base_url".
 */
package com.nd.smartcan.content.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DentryList {
    @JsonProperty("items")
    private List<Dentry> dentries = new ArrayList<Dentry>();

    public List<Dentry> getDentries() {
        return dentries;
    }
}
