package com.nd.android.sdp.dm.downloader;

/** The built-in HTTP downloader (its class is handed to DataProcessors). */
public class Downloader {
}
