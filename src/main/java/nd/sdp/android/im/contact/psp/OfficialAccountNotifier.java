package nd.sdp.android.im.contact.psp;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/** Tells each of the account listener managers about a change of an account. */
final class OfficialAccountNotifier {
    private OfficialAccountNotifier() {
    }

    static void notifyChanged(OfficialAccountDetail detail, boolean subscribed) {
        for (nd.sdp.android.im.contact.psp.listener.OfficialAccountListener l
                : nd.sdp.android.im.contact.psp.listener.OfficialAccountManager.getInstance().listeners()) {
            if (subscribed) {
                l.onSubscribed(detail);
            } else {
                l.onUnsubscribed(detail);
            }
        }
        for (nd.sdp.android.im.contact.psp.manager.OfficialAccountListener l
                : nd.sdp.android.im.contact.psp.manager.OfficialAccountManager.getInstance().listeners()) {
            if (subscribed) {
                l.onAccountSubscribed(detail);
            } else {
                l.onAccountUnsubscribed(detail);
            }
        }
        for (nd.sdp.android.im.contact.psp.observer.OfficialAccountListener l
                : nd.sdp.android.im.contact.psp.observer.OfficialAccountManager.getInstance().listeners()) {
            if (subscribed) {
                l.onAccountSubscribed(detail);
            } else {
                l.onAccountUnsubscribed(detail);
            }
        }
    }
}
