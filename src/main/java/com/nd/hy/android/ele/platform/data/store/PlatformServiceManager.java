/*
 * Enum singleton that holds the VideoApi client. The constructor runs field injection through
 * PlatformServiceInjector's component when INSTANCE is first used, so getClientApi returns the
 * injected client.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.component.PlatformServiceInjector;
import com.nd.hy.android.ele.platform.data.service.VideoApi;

import javax.inject.Inject;

public enum PlatformServiceManager {
    INSTANCE;

    /**
     * The field is not private so that generated injection code in this package, such as
     * PlatformServiceManagerMembersInjector, can assign it directly.
     */
    @Inject
    VideoApi mClientApi;

    PlatformServiceManager() {
        PlatformServiceInjector.ComponentHolder.getComponent().inject(this);
    }

    public VideoApi getClientApi() {
        return mClientApi;
    }
}
