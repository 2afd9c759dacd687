/*
 * Local VideoApi implementation that PlatformDataModule returns instead of the Retrofit service
 * when the configured platform reports mock. It keeps the application context through its
 * superclass and makes no network requests.
 */
package com.nd.hy.android.ele.platform.data.stub;

import android.content.Context;

import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.hy.android.ele.platform.data.service.VideoApi;

import java.util.List;

import retrofit.http.Query;

import rx.Observable;

public class StubVideoService extends ContextHolder implements VideoApi {


    public StubVideoService(Context context) {
        super(context);
    }

    @Override
    public Observable<VideoResource> queryVideo(@Query("video_id") String videoId) {
        return null;
    }

    @Override
    public Observable<List<VideoFileUrl>> queryVideoUrls(@Query("video_id") String videoId) {
        return null;
    }
}
