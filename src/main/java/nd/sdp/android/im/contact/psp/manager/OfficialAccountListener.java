package nd.sdp.android.im.contact.psp.manager;

public interface OfficialAccountListener {
    default void onAccountAdded(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onAccountRemoved(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onAccountChanged(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onAccountSubscribed(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onAccountUnsubscribed(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onAccountDeleted(long a0) { }
}
