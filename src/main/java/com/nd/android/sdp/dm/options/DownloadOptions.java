package com.nd.android.sdp.dm.options;

public class DownloadOptions {
}
