/*
 * Describes a picture page and builds it; each page turns itself into a PhotoPagerFragment that
 * carries this info. The builder fills one PicInfo in place, through the shared setters of
 * Info.Builder plus the original-picture setters here.
 */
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
        // Picture pages get only the arguments and this info; the downloader argument is handed on
        // only by video pages.
        BasePagerFragment fragment = PhotoPagerFragment.newInstance(arguments);
        fragment.setInfo(this);
        return fragment;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Same as newBuilder: a fresh builder with a fresh PicInfo.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * build hands back the very instance being filled, so setters called after build still change
     * that PicInfo.
     */
    public static final class Builder extends Info.Builder<Builder, PicInfo> {

        private Builder() {
            super(new PicInfo());
        }

        public Builder setUrl(String url) {
            return url(url);
        }

        public Builder setPreviewUrl(String previewUrl) {
            return previewUrl(previewUrl);
        }

        public Builder origUrl(String origUrl) {
            info.origUrl = origUrl;
            return this;
        }

        /**
         * setOriginalUrl and originalPath both just set origUrl.
         */
        public Builder setOriginalUrl(String origUrl) {
            return origUrl(origUrl);
        }

        public Builder originalPath(String originalPath) {
            return origUrl(originalPath);
        }

        /**
         * One call sets both origSize and the shared size, so the two match whenever size is set
         * through this builder.
         */
        @Override
        public Builder size(long size) {
            info.origSize = size;
            return super.size(size);
        }

        public PicInfo build() {
            return info;
        }
    }
}
