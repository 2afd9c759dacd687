/*
 * Carries the settings for showing a media resource: host activity, container view id, resource,
 * cover view and start position. Values are set on the Builder through chained with-calls, then
 * build copies them into a new MediaConfig, which exposes them only through getters.
 */
package com.nd.hy.android.ele.exam.media.config;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.hy.android.ele.exam.media.resource.MediaResource;

public class MediaConfig {

    private FragmentActivity activity;
    private int containerId;
    private MediaResource resource;
    private View coverView;

    private long startPosition;

    public FragmentActivity getActivity() {
        return activity;
    }

    public int getContainerId() {
        return containerId;
    }

    public MediaResource getResource() {
        return resource;
    }

    public View getCoverView() {
        return coverView;
    }

    public long getStartPosition() {
        return startPosition;
    }

    /**
     * Each with-method stores one value and returns this same builder for chaining; calling one
     * twice keeps the last value.
     */
    public static class Builder {

        private FragmentActivity activity;
        private int containerId;
        private MediaResource resource;
        private View coverView;

        private long startPosition;

        /**
         * Copies every builder field into the config; a field added to both classes must also be
         * copied here, or build leaves it at its default.
         */
        private void applyTo(MediaConfig config) {
            config.activity = this.activity;
            config.containerId = this.containerId;
            config.resource = this.resource;
            config.coverView = this.coverView;
            config.startPosition = this.startPosition;
        }

        /**
         * builder specified FragmentActivity
         */
        public Builder withActivity(FragmentActivity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * builder specified container view id
         */
        public Builder withContainerId(int flMediaId) {
            this.containerId = flMediaId;
            return this;
        }

        /**
         * builder a MediaResource
         */
        public Builder withResource(MediaResource resource) {
            this.resource = resource;
            return this;
        }


        /**
         * builder a cover View
         */
        public Builder withCoverView(View coverView) {
            this.coverView = coverView;
            return this;
        }

        /**
         * builder specified start position
         */
        public Builder withStartPosition(long position) {
            this.startPosition = position;
            return this;
        }

        /**
         * builder a MediaConfig
         */
        public MediaConfig build() {
            // No checks are made, so unset fields arrive as null or 0, and each call yields a new
            // config that later builder changes don't alter.
            MediaConfig config = new MediaConfig();
            applyTo(config);
            return config;
        }
    }

}
