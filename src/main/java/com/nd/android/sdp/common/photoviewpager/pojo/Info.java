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

    /**
     * What the picture and video builders share: the page's picture, its preview and the file's
     * size, md5 and message id.
     */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B, I>, I extends Info> {

        protected final I info;

        protected Builder(I info) {
            this.info = info;
        }

        public B url(String url) {
            info.url = url;
            return (B) this;
        }

        public B fullPath(String fullPath) {
            return url(fullPath);
        }

        public B previewUrl(String previewUrl) {
            info.previewUrl = previewUrl;
            return (B) this;
        }

        public B thumbPath(String thumbPath) {
            return previewUrl(thumbPath);
        }

        public B size(long size) {
            info.size = size;
            return (B) this;
        }

        public B md5(String md5) {
            info.md5 = md5;
            return (B) this;
        }

        public B msgId(String msgId) {
            info.msgId = msgId;
            return (B) this;
        }
    }
}
