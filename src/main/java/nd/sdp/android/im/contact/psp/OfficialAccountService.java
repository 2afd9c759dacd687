package nd.sdp.android.im.contact.psp;

import java.io.IOException;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

public final class OfficialAccountService {
    private OfficialAccountService() {
    }

    public static OfficialAccountDetail fetchOfficialAccountDetail(long pspId) throws IOException {
        return OfficialAccountLoader.fetchFromServer(pspId);
    }
}
