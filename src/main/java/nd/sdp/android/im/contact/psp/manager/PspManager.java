package nd.sdp.android.im.contact.psp.manager;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.core.CurrentUser2;

/** Starts the official-account part of the SDK. */
public final class PspManager {
    private static final PspManager INSTANCE = new PspManager();

    private PspManager() {
    }

    public static PspManager getInstance() {
        return INSTANCE;
    }

    /** Loads the user's accounts (in the background) once a user is set. */
    public void init() {
        if (CurrentUser2.getUid() <= 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                MyOfficialAccounts.INSTANCE.initMyOfficialAccounts(CurrentUser2.getUid());
            }
        }).start();
    }
}
