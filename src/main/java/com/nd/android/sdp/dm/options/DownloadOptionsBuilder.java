package com.nd.android.sdp.dm.options;

public class DownloadOptionsBuilder {
    public java.lang.Object fileName(java.lang.String a0) { return null; }
    public com.nd.android.sdp.dm.options.DownloadOptions build() { return null; }
    public java.lang.Object urlParam(java.lang.String a0, java.lang.String a1) { return null; }
}
