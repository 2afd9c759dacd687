/*
 * Base class for stores of data of type T. Subclasses reach the VideoApi client through
 * getClientApi, which reads it from the PlatformServiceManager singleton.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.service.VideoApi;

public abstract class BaseStore<T> {

    protected VideoApi getClientApi() {
       return PlatformServiceManager.INSTANCE.getClientApi();
    }
}
