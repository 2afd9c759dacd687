/*
 * Sets up the shared platform SDK and then the media service, both from one MediaPlatform. The
 * platform config is resolved in a fixed order. An explicit base platform wins; otherwise the
 * environment type is mapped to a matching BasePlatform; RELEASE is used when both are absent or
 * the type has no case. A missing client falls back to DefaultUcClient. stop is passed on to
 * MediaService; release has no body.
 */
package com.nd.hy.android.ele.exam.media.platform;

import android.content.Context;

import com.nd.hy.android.commons.util.Logger;
import com.nd.hy.android.ele.platform.data.PlatformSdk;
import com.nd.hy.android.ele.platform.data.config.BasePlatform;
import com.nd.hy.android.ele.platform.data.config.PlatformConfig;
import com.nd.sdp.android.uc.client.DefaultUcClient;
import com.raizlabs.android.dbflow.annotation.NotNull;

import retrofit.client.Client;

/**
 * 音视频统一管理器
 */
public class MediaManager {

    public static MediaManager instance;

    /**
     * Creates the single instance lazily. The second check inside the lock keeps two threads that
     * both passed the first check from each constructing one.
     */
    public static MediaManager getInstance() {
        if (instance == null) {
            synchronized (MediaManager.class) {
                if (instance == null) {
                    instance = new MediaManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null mediaPlatform only skips the SDK setup after logging; MediaService is still
     * initialised.
     */
    public void init(Context context, @NotNull MediaPlatform mediaPlatform) {
        setupPlatform(context, mediaPlatform);
        MediaService.getInstance().init(context);
    }

    private void setupPlatform(Context context, MediaPlatform mediaPlatform) {
        if (mediaPlatform == null) {
            Logger.e("mediaPlatform is null!");
            return;
        }
        PlatformConfig basePlatform = mediaPlatform.getBasePlatform();

        // Neither a base platform nor an environment type was given, so RELEASE is used.
        if (basePlatform == null && mediaPlatform.getEnvType() == null) {
            basePlatform = BasePlatform.RELEASE;
        }
        // This switch is reached only with a non-null environment type, because the null case was
        // settled above. For example, TEST with no base platform gives BasePlatform.TEST.
        if (basePlatform == null) {
            switch (mediaPlatform.getEnvType()) {
                case DEV:
                    basePlatform = BasePlatform.DEV;
                    break;
                case TEST:
                    basePlatform = BasePlatform.TEST;
                    break;
                case PRE_FORMAL:
                    basePlatform = BasePlatform.PRE_FORMAL;
                    break;
                case AWS:
                    basePlatform = BasePlatform.AWS;
                    break;
                default:
                    basePlatform = BasePlatform.RELEASE;
                    break;

            }
        }
        Client client = mediaPlatform.getClient();

        if (client == null) {
            client = new DefaultUcClient();
        }
        // The interceptor is passed through as stored on the MediaPlatform and may be null.
        PlatformSdk.init(context, basePlatform, client, mediaPlatform.getInterceptor());

    }

    public void release() {

    }

    public void stop() {
        MediaService.getInstance().stop();
    }

}
