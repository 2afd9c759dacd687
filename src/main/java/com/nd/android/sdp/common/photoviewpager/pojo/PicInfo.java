package com.nd.android.sdp.common.photoviewpager.pojo;

import android.os.Bundle;

import com.nd.android.sdp.common.photoviewpager.BasePagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoPagerFragment;
import com.nd.android.sdp.common.photoviewpager.downloader.Downloader2;

/**
 * A picture page; origUrl is the original picture that the user may load on demand.
 */
public class PicInfo extends Info {

    public String origUrl;
    public long origSize;

    @Override
    public String getOriginUrl() {
        return origUrl;
    }

    @Override
    public BasePagerFragment createFragment(Bundle arguments, Downloader2 extraDownloader) {
        BasePagerFragment fragment = PhotoPagerFragment.newInstance(arguments);
        fragment.setInfo(this);
        return fragment;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private final PicInfo info = new PicInfo();

        public Builder url(String url) {
            info.url = url;
            return this;
        }

        public Builder setUrl(String url) {
            return url(url);
        }

        public Builder fullPath(String fullPath) {
            return url(fullPath);
        }

        public Builder previewUrl(String previewUrl) {
            info.previewUrl = previewUrl;
            return this;
        }

        public Builder setPreviewUrl(String previewUrl) {
            return previewUrl(previewUrl);
        }

        public Builder thumbPath(String thumbPath) {
            return previewUrl(thumbPath);
        }

        public Builder origUrl(String origUrl) {
            info.origUrl = origUrl;
            return this;
        }

        public Builder setOriginalUrl(String origUrl) {
            return origUrl(origUrl);
        }

        public Builder originalPath(String originalPath) {
            return origUrl(originalPath);
        }

        public Builder size(long size) {
            info.size = size;
            info.origSize = size;
            return this;
        }

        public Builder md5(String md5) {
            info.md5 = md5;
            return this;
        }

        public Builder msgId(String msgId) {
            info.msgId = msgId;
            return this;
        }

        public PicInfo build() {
            return info;
        }
    }
}
