package com.nd.android.sdp.dm.options;

public class Md5TempFileNameStragedy {
    public String getTempFileName(String a0) { return null; }
}
