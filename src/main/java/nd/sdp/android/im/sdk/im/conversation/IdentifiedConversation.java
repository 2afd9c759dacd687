package nd.sdp.android.im.sdk.im.conversation;

import com.nd.sdp.core.aidl.IMOnlineInfo;

import rx.Observable;

/** A conversation with one identified contact: online status, receipts and burn-after-reading. */
public interface IdentifiedConversation extends Conversation {
    /** The contact's identity (uid, or account id). */
    String getIdentity();

    String getRemoteId();

    String getHistoryConversationId();

    /** Asks the server for the contact's online status and gives the answers. */
    Observable<IMOnlineInfo> getOnlineInfo();

    /** The partner's read receipt now and after each change. */
    Observable<ReceiptExt> observeReceipt();

    MessageBurner getMessageBurner();

    MessageBurner getBurnManager();
}
