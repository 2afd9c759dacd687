package com.nd.android.sdp.dm.options;

/** Names the file a download is written to before it is moved to its final name. */
public interface TempFileNameStragedy {
    String getTempFileName(String url);
}
