/*
 * Describes a video page, meaning its still picture and its video, and builds it into a
 * VideoPagerFragment that also gets the caller's downloader. build fills in whichever of the video
 * url and the picture url the caller left out.
 */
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

    public static final class Builder extends Info.Builder<Builder, VideoInfo> {

        private Builder() {
            super(new VideoInfo());
        }

        public Builder videoUrl(String videoUrl) {
            info.videoUrl = videoUrl;
            return this;
        }

        public Builder videoPath(String videoPath) {
            info.videoPath = videoPath;
            return this;
        }

        public VideoInfo build() {
            if (info.videoUrl == null && info.videoPath != null) {
                info.videoUrl = info.videoPath.contains("://") ? info.videoPath : "file://" + new File(info.videoPath).getAbsolutePath();
            }
            // A page with no picture url of its own shows its preview as the still.
            if (info.url == null) {
                info.url = info.previewUrl;
            }
            return info;
        }
    }
}
