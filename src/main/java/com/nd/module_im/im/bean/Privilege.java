package com.nd.module_im.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The current user's IM privileges, as the privilege service returns them (GET .../api/authorities).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Privilege {

    @JsonProperty("phone")
    private boolean phonePrivilege;

    public boolean isPhonePrivilege() {
        return phonePrivilege;
    }

    public void setPhonePrivilege(boolean phonePrivilege) {
        this.phonePrivilege = phonePrivilege;
    }
}
