package com.nd.android.sdp.common.photoviewpager.pojo;

import android.os.Bundle;

import com.nd.android.sdp.common.photoviewpager.BasePagerFragment;
import com.nd.android.sdp.common.photoviewpager.VideoPagerFragment;
import com.nd.android.sdp.common.photoviewpager.downloader.Downloader2;

import java.io.File;

/**
 * A video page: url is its still picture, videoUrl the video (a local videoPath stands in for it).
 */
public class VideoInfo extends Info {

    public String videoUrl;
    public String videoPath;

    @Override
    public String getOriginUrl() {
        return videoUrl;
    }

    @Override
    public BasePagerFragment createFragment(Bundle arguments, Downloader2 extraDownloader) {
        VideoPagerFragment fragment = VideoPagerFragment.newInstance(arguments);
        fragment.setInfo(this);
        fragment.setExtraDownloader(extraDownloader);
        return fragment;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        private final VideoInfo info = new VideoInfo();

        public Builder url(String url) {
            info.url = url;
            return this;
        }

        public Builder fullPath(String fullPath) {
            return url(fullPath);
        }

        public Builder previewUrl(String previewUrl) {
            info.previewUrl = previewUrl;
            return this;
        }

        public Builder thumbPath(String thumbPath) {
            return previewUrl(thumbPath);
        }

        public Builder videoUrl(String videoUrl) {
            info.videoUrl = videoUrl;
            return this;
        }

        public Builder videoPath(String videoPath) {
            info.videoPath = videoPath;
            return this;
        }

        public Builder size(long size) {
            info.size = size;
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

        public VideoInfo build() {
            if (info.videoUrl == null && info.videoPath != null) {
                info.videoUrl = "file://" + new File(info.videoPath).getAbsolutePath();
            }
            if (info.url == null) {
                info.url = info.previewUrl;
            }
            return info;
        }
    }
}
