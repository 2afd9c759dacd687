package com.nd.android.sdp.common.photoviewpager.pojo;

import android.os.Bundle;

import com.nd.android.sdp.common.photoviewpager.BasePagerFragment;
import com.nd.android.sdp.common.photoviewpager.downloader.Downloader2;

/**
 * One page of the viewer: the picture to show (url), a small preview shown meanwhile and the
 * original, largest file when there is one.
 */
public abstract class Info {

    public String url;
    public String previewUrl;
    public String md5;
    public String msgId;
    public long size;

    public String getUrl() {
        return url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public abstract String getOriginUrl();

    public abstract BasePagerFragment createFragment(Bundle arguments, Downloader2 extraDownloader);
}
