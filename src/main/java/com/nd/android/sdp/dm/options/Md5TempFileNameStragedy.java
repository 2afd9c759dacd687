package com.nd.android.sdp.dm.options;

import com.nd.android.sdp.dm.utils.MD5Utils;

/** The temp file is named after the MD5 of the url. */
public class Md5TempFileNameStragedy implements TempFileNameStragedy {
    @Override
    public String getTempFileName(String url) {
        return MD5Utils.md5(url);
    }
}
