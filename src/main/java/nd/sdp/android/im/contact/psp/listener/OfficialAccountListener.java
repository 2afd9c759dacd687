/*
 * Lists the change events for official accounts, each with an empty default body, so an
 * implementation overrides only the events it needs.
 */
package nd.sdp.android.im.contact.psp.listener;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/** Told about changes of the user's official accounts; the UI overrides the events it shows. */
public interface OfficialAccountListener {
    default void onAccountRegistered(OfficialAccountDetail detail) { }
    default void onAccountUnregistered(OfficialAccountDetail detail) { }
    default void onFollowEnabled(OfficialAccountDetail detail) { }
    default void onAccountUpdated(OfficialAccountDetail detail) { }
    default void onDisturbStateChanged(OfficialAccountDetail detail) { }
    default void onNotifyUpdated(long pspId) { }
    /**
     * OfficialAccountNotifier calls onSubscribed, onAccountSubscribed and onFollowed, in that
     * order, for one subscribe-style change.
     */
    default void onSubscribed(OfficialAccountDetail detail) { }
    /**
     * For an unsubscribe, OfficialAccountNotifier calls onUnsubscribed, onAccountUnsubscribed and
     * onUnFollowed, in that order.
     */
    default void onUnsubscribed(OfficialAccountDetail detail) { }
    default void onAdded(OfficialAccountDetail detail) { }
    default void onUpdated(OfficialAccountDetail detail) { }
    default void onDetailChanged(OfficialAccountDetail detail) { }
    default void onDeleted(long pspId) { }
    default void onAccountAdded(OfficialAccountDetail detail) { }
    default void onAccountRemoved(OfficialAccountDetail detail) { }
    default void onAccountChanged(OfficialAccountDetail detail) { }
    default void onAccountInfoUpdated(OfficialAccountDetail detail) { }
    /**
     * onAccountDeleted is overloaded: this form takes the detail, and the form below takes only
     * the psp_id.
     */
    default void onAccountDeleted(OfficialAccountDetail detail) { }
    default void onAccountIdUpdated(long pspId) { }
    default void onAccountDeleted(long pspId) { }
    default void onAccountSubscribed(OfficialAccountDetail detail) { }
    default void onAccountUnsubscribed(OfficialAccountDetail detail) { }
    default void onFollowed(OfficialAccountDetail detail) { }
    default void onUnFollowed(OfficialAccountDetail detail) { }
}
