package com.nd.hy.android.ele.platform.data.service;

import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoResource;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * 视频资源接口
 */
public interface VideoApi {

    /**
     * 查询视频
     *
     * @param videoId 视频Id
     * @return Observable<VideoResource>
     */
    @GET("/v5/resource/videos/querys")
    Observable<VideoResource> queryVideo(@Query("video_id") String videoId);

    /**
     * 查询视频播放地址
     *
     * @param videoId 视频Id
     * @return List<VideoFileUrl>
     */
    @GET("/v5/resource/videos/queryurls")
    Observable<List<VideoFileUrl>> queryVideoUrls(@Query("video_id") String videoId);
}
