package com.nd.android.sdp.dm.utils;

public class MD5Utils {
    public static java.lang.String getFileMd5(java.lang.String a0) { return null; }
}
