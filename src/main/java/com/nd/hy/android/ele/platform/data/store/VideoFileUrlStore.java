/*
 * Caches the file URLs of one video. fetchFileUrls asks the VideoApi for the URL list and, as each
 * list passes through the stream, replaces the stored rows for this video with it. loadFileUrls
 * reads the stored rows back from the local database. The videoId fixed at construction selects
 * the rows for every delete, save and query.
 */
package com.nd.hy.android.ele.platform.data.store;

import com.nd.hy.android.ele.platform.data.model.VideoFileUrl;
import com.nd.hy.android.ele.platform.data.model.VideoFileUrl_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class VideoFileUrlStore extends BaseStore<List<VideoFileUrl>> {
    private String videoId;
    public VideoFileUrlStore(String videoId) {
        this.videoId = videoId;
    }
    public static VideoFileUrlStore of(String videoId) {
        return new VideoFileUrlStore(videoId);
    }

    public Observable<List<VideoFileUrl>> fetchFileUrls() {
        // Saving happens in doOnNext, so it runs for each list on the subscriber's thread before
        // the list reaches the subscriber. A save that throws reaches the subscriber as an error.
        return getClientApi().queryVideoUrls(videoId).doOnNext(new Action1<List<VideoFileUrl>>() {
            @Override
            public void call(List<VideoFileUrl> videoFileUrls) {
                saveResult(videoFileUrls);
            }
            public void saveResult(List<VideoFileUrl> videoFileUrls) {
                // A null list is skipped and the existing rows stay. An empty list deletes them
                // all and saves none.
                if (videoFileUrls != null) {
                    saveFileUrls(videoFileUrls);
                }
            }
        });
    }

    public void saveFileUrls(final List<VideoFileUrl> data) {
        // Deleting first means the table then holds only the latest list for this video. Without
        // the delete, rows from earlier fetches would pile up beside the new ones.
        SQLite.delete(VideoFileUrl.class)
                .where(VideoFileUrl_Table.video_id.eq(videoId))
                .execute();
        for (VideoFileUrl videoFileUrl : data) {
            // The id is stamped on each item before saving so the video_id query in buildQuery and
            // the delete above can find it again.
            videoFileUrl.setVideoId(videoId);
            videoFileUrl.save();
        }
    }

    public Observable<List<VideoFileUrl>> loadFileUrls() {
        // defer delays the database query until subscription. Each subscriber therefore reads the
        // rows as they are at that moment, not as they were when loadFileUrls was called.
        return Observable.defer(new Func0<Observable<List<VideoFileUrl>>>() {
            @Override
            public Observable<List<VideoFileUrl>> call() {
                return queryFileUrls();
            }

            public Observable<List<VideoFileUrl>> queryFileUrls() {
                return Observable.just(buildQuery().queryList());
            }
        });
    }
    /**
     * The query matches rows whose video_id equals this store's videoId.
     */
    private Where<VideoFileUrl> buildQuery() {
        return new Select().from(VideoFileUrl.class)
                .where(VideoFileUrl_Table.video_id.eq(videoId));
    }
}
