/*
 * Relays history pages from the code that receives them to whoever subscribes, through one
 * process-wide stream.
 */
package nd.sdp.android.im.core.im.publishSubject;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import rx.Observable;
import rx.subjects.PublishSubject;

/** Pages of history the server sent (after Conversation.getHistoryPage found nothing locally). */
public final class GetHistoryMessagePublishSubject {
    public static final GetHistoryMessagePublishSubject INSTANCE = new GetHistoryMessagePublishSubject();
    private final PublishSubject<Conversation.HistoryPage> subject = PublishSubject.create();

    private GetHistoryMessagePublishSubject() {
    }

    public void onGetHistoryMessageResult(Conversation.HistoryPage page) {
        // A PublishSubject delivers only to current subscribers; a page emitted before someone
        // subscribes is not replayed.
        subject.onNext(page);
    }

    public Observable<Conversation.HistoryPage> asObservable() {
        // Hides the subject so subscribers cannot emit pages themselves.
        return subject.asObservable();
    }
}
