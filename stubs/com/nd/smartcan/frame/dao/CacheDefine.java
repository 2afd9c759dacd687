// Stand-in for the maker's cache callbacks holder (com.nd.smartcan.frame.dao.CacheDefine), not in the repo.
package com.nd.smartcan.frame.dao;

import android.os.Handler;

public class CacheDefine {
    /** What a CacheDao hands back: the cached copy (and whether it expired), then the server's. */
    public interface IDataRetrieveListener<T> {
        void onCacheDataRetrieve(T data, boolean isExpired);

        void onServerDataRetrieve(T data);

        /** The server request failed. */
        void onException(Exception e);

        /** Called once after the data were handed back. */
        void done();

        /** The handler the callbacks run on; null means the main thread. */
        Handler getCallBackLooperHandler();
    }
}
