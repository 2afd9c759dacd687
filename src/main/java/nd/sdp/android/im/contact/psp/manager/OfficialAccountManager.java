package nd.sdp.android.im.contact.psp.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the listeners told about official account changes (see MyOfficialAccounts). */
public final class OfficialAccountManager {
    private static final OfficialAccountManager INSTANCE = new OfficialAccountManager();
    private final List<OfficialAccountListener> listeners = new CopyOnWriteArrayList<OfficialAccountListener>();

    private OfficialAccountManager() {
    }

    public static OfficialAccountManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OfficialAccountListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OfficialAccountListener listener) {
        listeners.remove(listener);
    }

    public List<OfficialAccountListener> listeners() {
        return listeners;
    }
}
