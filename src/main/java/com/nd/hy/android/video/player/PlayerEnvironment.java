/*
 * Maps the host app's environment type to the player's platform configuration and sets up
 * error-log upload with it. configure(environment) writes the shared static
 * PlayerDataConfig.platform and then initializes ErrorLogManager. The order matters because
 * uploadErrorLog reads its upload URL from that platform. The no-argument configure() only re-runs
 * the error-log setup, keeping whatever platform is already stored.
 */
package com.nd.hy.android.video.player;

import com.hy.nd.android.video.player.data.PlayerDataConfig;
import com.hy.nd.android.video.player.data.config.PlatformImpl;
import com.nd.hy.android.error.log.ErrorLogManager;
import com.nd.hy.android.video.player.user.UserHelper;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class PlayerEnvironment {
    public static void configure(ProtocolConstant.ENV_TYPE environment) {
        setPlatform(environment);
        uploadErrorLog();
    }

    public static void configure() {
        uploadErrorLog();
    }

    /**
     * 根据当前环境配置平台地址环境
     *
     * @param environment 环境类型
     */
    private static void setPlatform(ProtocolConstant.ENV_TYPE environment) {
        // PRESSUER_TEST and INTEGRATION share the TEST platform. FORMAL, FORMAL_B, UNKNOWN and any
        // unlisted value all map to RELEASE. A null environment throws NullPointerException here,
        // because switching on a null enum does.
        switch (environment) {
            case DEV:
                PlayerDataConfig.platform = PlatformImpl.DEV;
                break;
            case TEST:
                PlayerDataConfig.platform = PlatformImpl.TEST;
                break;
            case PRESSUER_TEST:
                PlayerDataConfig.platform = PlatformImpl.TEST;
                break;
            case INTEGRATION:
                PlayerDataConfig.platform = PlatformImpl.TEST;
                break;
            case FORMAL:
                PlayerDataConfig.platform = PlatformImpl.RELEASE;
                break;
            case FORMAL_B:
                PlayerDataConfig.platform = PlatformImpl.RELEASE;
                break;
            case UNKNOWN:
                PlayerDataConfig.platform = PlatformImpl.RELEASE;
                break;
            case PRE_FORMAL:
                PlayerDataConfig.platform = PlatformImpl.PRE_FORMAL;
                break;
            case AWS:
                PlayerDataConfig.platform = PlatformImpl.AWS;
                break;
            case PARTY_HOME:
                PlayerDataConfig.platform = PlatformImpl.DYEJIA;
                break;
            default:
                PlayerDataConfig.platform = PlatformImpl.RELEASE;
                break;
        }
    }

    /**
     * The URL, user id and user name are read at call time. Re-running this after a login picks up
     * the new user, while the platform stays whatever was last set.
     */
    public static void uploadErrorLog() {
        ErrorLogManager.getInstance().init("", PlayerDataConfig.platform.getVideoErrorUploadUrl(), 0,
                UserHelper.getUserId(), UserHelper.getUserName());
    }
}
