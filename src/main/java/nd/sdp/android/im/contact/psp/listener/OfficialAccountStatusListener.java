/*
 * Receives an int status code from OfficialAccountManager.notifyStatus.
 */
package nd.sdp.android.im.contact.psp.listener;

public interface OfficialAccountStatusListener {
    void onStatusChanged(int statusType);
}
