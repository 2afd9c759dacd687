/*
 * Stand-in for the maker's content-service SDK (com.nd.smartcan.content), which the repo does not hold: files are
 * stored in and served from the content-service stand-in at the app's environment setting "cs_base_url".
 */
package com.nd.smartcan.content.model;

import org.json.JSONObject;

/** Extra data of an upload: where to store it, how long to keep it, meta/info JSON. */
public class ExtendUploadData {
    private int expireDays;
    private String filePath;
    private JSONObject metaJson;
    private JSONObject infoJson;

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setMetaJson(JSONObject metaJson) {
        this.metaJson = metaJson;
    }

    public void setInfoJson(JSONObject infoJson) {
        this.infoJson = infoJson;
    }
}
