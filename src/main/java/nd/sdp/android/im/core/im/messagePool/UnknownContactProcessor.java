/*
 * Remembers each account id it has asked about and starts one background fetch per new id; clear()
 * forgets them so they can be fetched again.
 */
package nd.sdp.android.im.core.im.messagePool;

import java.util.HashSet;
import java.util.Set;

import nd.sdp.android.im.contact.psp.OfficialAccountLoader;

/** Fetches (once each) the accounts that messages came from but the user does not have yet. */
public final class UnknownContactProcessor {
    public static final UnknownContactProcessor INSTANCE = new UnknownContactProcessor();
    private final Set<String> requested = new HashSet<String>();

    private UnknownContactProcessor() {
    }

    public void doRequestPspInfo(final String pspId) {
        synchronized (this) {
            // add returns false for an id already present, so a repeat returns without a new
            // thread; the lock covers only the set, not the fetch.
            if (!requested.add(pspId)) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A non-numeric id or a failed fetch is swallowed, and because the id stays in
                    // the set it is not retried until clear().
                    OfficialAccountLoader.fetchFromServer(Long.parseLong(pspId));
                } catch (Exception ignored) {
                    // not asked again
                }
            }
        }).start();
    }

    public synchronized void clear() {
        requested.clear();
    }
}
