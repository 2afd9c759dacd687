/*
 * Stand-in for the maker's content-service SDK (com.nd.smartcan.content), which the repo does not hold: files are
 * stored in and served from the content-service stand-in at the app's environment setting "cs_base_url".
 */
package com.nd.smartcan.content.utils;

/** Parameters of a ranged download URL. */
public class RangeDownUrlBuild {
    private String dentryId;

    public RangeDownUrlBuild setDentryId(String dentryId) {
        this.dentryId = dentryId;
        return this;
    }

    public String getDentryId() {
        return dentryId;
    }
}
