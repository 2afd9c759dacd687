package com.nd.hy.android.ele.exam.media.platform;

import com.nd.hy.android.ele.platform.data.config.PlatformConfig;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * Holds the platform settings read by MediaManager.setupPlatform. Any field may be null there.
 */
public class MediaPlatform {

    private PlatformConfig basePlatform;

    private ProtocolConstant.ENV_TYPE envType;

    private Client client;

    private RequestInterceptor interceptor;

    public PlatformConfig getBasePlatform() {
        return basePlatform;
    }

    public ProtocolConstant.ENV_TYPE getEnvType() {
        return envType;
    }

    public Client getClient() {
        return client;
    }

    public RequestInterceptor getInterceptor() {
        return interceptor;
    }

    /**
     * Prints only the base platform.
     */
    @Override
    public String toString() {
        return "{" +
                "mBasePlatform:" + basePlatform +
                '}';
    }

    /**
     * The environment type and the base platform have setters. Built instances carry a null
     * client and interceptor, and without a base platform MediaManager derives the platform from
     * the environment; it uses DefaultUcClient.
     */
    public static class Builder {
        private PlatformConfig basePlatform;

        private ProtocolConstant.ENV_TYPE envType;

        private Client client;

        private RequestInterceptor interceptor;

        public Builder setEnvType(ProtocolConstant.ENV_TYPE environment) {
            this.envType = environment;
            return this;
        }

        /** A platform given here is used instead of the environment's (e.g. a server on this machine). */
        public Builder setBasePlatform(PlatformConfig basePlatform) {
            this.basePlatform = basePlatform;
            return this;
        }

        private void applyTo(MediaPlatform instance) {
            instance.basePlatform = basePlatform;
            instance.envType = envType;
            instance.client = client;
            instance.interceptor = interceptor;
        }

        /**
         * Each call returns a new instance holding the builder's current values.
         */
        public MediaPlatform build() {
            MediaPlatform instance = new MediaPlatform();
            applyTo(instance);
            return instance;
        }
    }
}
