/*
 * Fans a subscription change out to every OfficialAccountManager listener.
 */
package nd.sdp.android.im.contact.psp;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.listener.OfficialAccountListener;
import nd.sdp.android.im.contact.psp.listener.OfficialAccountManager;

/** Tells the account listeners about a subscription change of an account (under each name they listen by). */
final class OfficialAccountNotifier {
    private OfficialAccountNotifier() {
    }

    static void notifyChanged(OfficialAccountDetail detail, boolean subscribed) {
        // The list is copy-on-write, so a listener added or removed during this loop does not
        // change the current pass. An exception thrown by one listener stops the calls to the
        // listeners after it.
        for (OfficialAccountListener l : OfficialAccountManager.getInstance().listeners()) {
            // Each listener gets three calls in a fixed order, one for each event name that means
            // the same change.
            if (subscribed) {
                l.onSubscribed(detail);
                l.onAccountSubscribed(detail);
                l.onFollowed(detail);
            } else {
                l.onUnsubscribed(detail);
                l.onAccountUnsubscribed(detail);
                l.onUnFollowed(detail);
            }
        }
    }
}
