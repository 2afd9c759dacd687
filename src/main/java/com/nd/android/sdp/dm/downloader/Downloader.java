package com.nd.android.sdp.dm.downloader;

public class Downloader {
}
