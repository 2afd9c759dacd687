package com.nd.hy.android.error.log.model;

/**
 * The device's state when the error happened.
 */
public class DeviceStateMessage {
    public String memory;
    public float battery;
    public int cpuTotal;
    public int cpuProcess;
    public String network;
    public String carrier;
    public String location;
    public String dns;
    public String ip;
}
