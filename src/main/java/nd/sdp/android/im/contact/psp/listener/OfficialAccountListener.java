package nd.sdp.android.im.contact.psp.listener;

public interface OfficialAccountListener {
    default void onAccountRegistered(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onAccountUnregistered(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onFollowEnabled(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onAccountUpdated(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onDisturbStateChanged(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onNotifyUpdated(long a0) { }
    default void onSubscribed(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onUnsubscribed(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onAdded(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onUpdated(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onDetailChanged(nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail a0) { }
    default void onDeleted(long a0) { }
}
