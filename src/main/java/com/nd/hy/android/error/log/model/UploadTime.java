package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;

/**
 * When the reports were last uploaded (milliseconds).
 */
public class UploadTime extends Model {
    public long lastUploadTime;
}
