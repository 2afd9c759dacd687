/*
 * Holds what a media view needs to show and play one item: a cover image URL and a list of
 * playback address entries, each with a type, a quality and its URLs. Instances are assembled with
 * the nested Builder, whose build copies the collected values into a fresh MediaResource; the
 * getters then hand them to the views and the player.
 */
package com.nd.hy.android.ele.exam.media.resource;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class MediaResource {

    /**
     * 媒体文件的缩略图Url，用于播放前的预览
     */
    private String frontCoverUrl;

    /**
     * 多种质量或类型的媒体资源地址
     */
    private List<VideoUrlInfo2> urlInfoList;

    public static class Builder {

        private String frontCoverUrl;

        private List<VideoUrlInfo2> urlInfoList;

        public Builder() {

        }

        public Builder setFrontCoverUrl(String frontCoverUrl) {
            this.frontCoverUrl = frontCoverUrl;
            return this;
        }

        public Builder setUrlInfoList(List<VideoUrlInfo2> urlInfoList) {
            this.urlInfoList = urlInfoList;
            return this;
        }


        /**
         * Assigns the list reference itself, so the built resource and the caller share one list,
         * and later changes to that list show through.
         */
        private void copyTo(MediaResource mediaResource){
            mediaResource.frontCoverUrl = frontCoverUrl;
            mediaResource.urlInfoList = urlInfoList;
        }

        /**
         * Each call creates a new MediaResource, so one Builder can produce several independent
         * instances with the values set so far.
         */
        public MediaResource build() {
            MediaResource mediaResource = new MediaResource();
            copyTo(mediaResource);
            return mediaResource;
        }

    }

    /**
     * 单条播放地址信息
     */
    public static class VideoUrlInfo2 extends BaseModel {

        private int type;

        private int quality;

        private List<String> urls;

        public VideoUrlInfo2() {
        }

        public VideoUrlInfo2(int type, int quality, List<String> urls) {
            this.type = type;
            this.quality = quality;
            this.urls = urls;
        }

        public int getQuality() {
            return quality;
        }

        public List<String> getUrls() {
            return urls;
        }
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public List<VideoUrlInfo2> getUrlInfoList() {
        return urlInfoList;
    }
}
