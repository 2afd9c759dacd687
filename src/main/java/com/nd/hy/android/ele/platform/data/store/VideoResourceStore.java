/*
 * Caches one video's resource record. fetchVideo asks the VideoApi for the resource and saves each
 * non-null result to the local database as it passes through the stream. loadVideo later reads a
 * single row back, matching the _id column against this store's videoId.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.model.VideoResource;
import com.nd.hy.android.ele.platform.data.model.VideoResource_Table;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class VideoResourceStore extends BaseStore<VideoResource> {
    private String videoId;
    public VideoResourceStore(String videoId) {
        this.videoId = videoId;
    }
    public static VideoResourceStore of(String videoId) {
        return new VideoResourceStore(videoId);
    }

    public Observable<VideoResource> fetchVideo() {
        // The save in doOnNext runs before the resource reaches the subscriber. An exception from
        // it arrives as an error.
        return getClientApi().queryVideo(videoId)
                .doOnNext(new Action1<VideoResource>() {
                    @Override
                    public void call(VideoResource videoResource) {
                        saveResult(videoResource);
                    }
                    public void saveResult(VideoResource videoResource) {
                        // A null resource is skipped, so nothing is written for it.
                        if (videoResource != null) {
                            saveVideo(videoResource);
                        }
                    }
                });
    }
    public void saveVideo(final VideoResource data) {
        // The data is saved as given, with no id set. loadVideo finds it only if the resource's
        // own _id equals the videoId used for the query.
        data.save();
    }

    public Observable<VideoResource> loadVideo() {
        // defer runs the query at subscription time. The single emitted item is whatever
        // querySingle returns at that moment.
        return Observable.defer(new Func0<Observable<VideoResource>>() {
            @Override
            public Observable<VideoResource> call() {
                return queryVideo();
            }
            public Observable<VideoResource> queryVideo() {
                return Observable.just(buildQuery().querySingle());
            }
        });
    }
    /**
     * The query matches the row whose _id equals videoId.
     */
    private Where<VideoResource> buildQuery() {
        return new Select().from(VideoResource.class)
                .where(VideoResource_Table._id.eq(videoId));
    }
}
