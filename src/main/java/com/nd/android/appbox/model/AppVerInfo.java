package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The newest version of an installed app: name, notes (or a url that gives them), whether the
 * upgrade is forced or a beta (1 = yes), the full package's md5 and size and an optional patch.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppVerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String verName;
    public String note;
    public String noteUrl;
    public int isForce;
    public int isBeta;
    public String md5;
    public int size;
    public Patch patch;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Patch implements Serializable {

        private static final long serialVersionUID = 1L;

        public String url;
        public String md5;
        public int size;
    }
}
