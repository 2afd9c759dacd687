/*
 * Maps one row of the ORMLite table request_cache: a response kept as JSON text under a request
 * key, with its start time and valid length. The database generates id on insert, and id has no
 * setter.
 */
package com.nd.android.component.mafnet.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "request_cache")
public class RequestCache {
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * RequestCacheDao queries this column and uses only the first row returned.
     */
    @DatabaseField(columnName = "request_key")
    private String requestKey;
    @DatabaseField(columnName = "result_json")
    private String resultJson;
    @DatabaseField(columnName = "start_time")
    private long startTime;
    @DatabaseField(columnName = "valid_length")
    private int validLength;

    public int getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    public int getValidLength() {
        return validLength;
    }

    public void setValidLength(int validLength) {
        this.validLength = validLength;
    }
}
