package com.nd.hy.android.error.log.model;

/**
 * The resource the error concerns: name, id, type, address and file format.
 */
public class ResourceMessage {
    public String name;
    public String resId;
    public String type;
    public String url;
    public String format;
}
