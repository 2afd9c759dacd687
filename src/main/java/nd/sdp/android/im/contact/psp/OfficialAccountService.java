/*
 * Adapts OfficialAccountLoader to plain IOException. An account the service does not know gives
 * null.
 */
package nd.sdp.android.im.contact.psp;

import java.io.IOException;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

public final class OfficialAccountService {
    private OfficialAccountService() {
    }

    public static OfficialAccountDetail fetchOfficialAccountDetail(long pspId) throws IOException {
        try {
            return OfficialAccountLoader.fetchFromServer(pspId);
        } catch (com.nd.smartcan.core.restful.ResourceException e) {
            // Only HTTP 404 counts as "no such account". Any other failure, including one with no
            // status, is rethrown wrapped with its cause.
            if (e.getStatus() != null && e.getStatus().getCode() == 404) {
                return null; // not found
            }
            throw new IOException(e);
        }
    }
}
