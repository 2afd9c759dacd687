package nd.sdp.android.im.core.im.publishSubject;

public class GetHistoryMessagePublishSubject {
    public static final nd.sdp.android.im.core.im.publishSubject.GetHistoryMessagePublishSubject INSTANCE = new nd.sdp.android.im.core.im.publishSubject.GetHistoryMessagePublishSubject();
    public void onGetHistoryMessageResult(nd.sdp.android.im.sdk.im.conversation.Conversation.HistoryPage a0) { }
}
