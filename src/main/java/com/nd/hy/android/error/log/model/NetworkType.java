package com.nd.hy.android.error.log.model;

/**
 * The connection a device is on.
 */
public enum NetworkType {
    TypeWifi, TypeMobile, TypeNotConnect
}
