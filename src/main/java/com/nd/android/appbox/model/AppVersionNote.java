package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Release notes of an app version, from its note url.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppVersionNote implements Serializable {

    private static final long serialVersionUID = 1L;

    public String note;
}
