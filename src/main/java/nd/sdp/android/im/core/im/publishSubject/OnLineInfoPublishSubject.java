/*
 * Passes online-status answers to subscribers through one shared stream, in arrival order.
 */
package nd.sdp.android.im.core.im.publishSubject;

import com.nd.sdp.core.aidl.IMOnlineInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

/** Online status answers from the server, as they come. */
public final class OnLineInfoPublishSubject {
    public static final OnLineInfoPublishSubject INSTANCE = new OnLineInfoPublishSubject();
    private final PublishSubject<IMOnlineInfo> subject = PublishSubject.create();

    private OnLineInfoPublishSubject() {
    }

    public void onQueryOnlineStatusResult(IMOnlineInfo info) {
        // Reaches only observers subscribed at this moment; nothing is buffered.
        subject.onNext(info);
    }

    public Observable<IMOnlineInfo> asObservable() {
        return subject.asObservable();
    }
}
