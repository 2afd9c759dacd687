package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;

/**
 * The device (stored once): platform code, model, Android version, ABIs and screen resolution.
 */
public class DeviceMessage extends Model {
    public String platform;
    public String deviceName;
    public String version;
    public String supported;
    public String resolution;
}
