package nd.sdp.android.im.contact.psp.observer;

public interface OfficialAccountListener {
    default void onAccountAdded(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onAccountRemoved(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onAccountChanged(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onAccountInfoUpdated(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onAccountDeleted(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onAccountIdUpdated(long a0) { }
    default void onAccountDeleted(long a0) { }
    default void onAccountUpdated(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onAccountSubscribed(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onAccountUnsubscribed(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onFollowed(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onUnFollowed(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
}
