package nd.sdp.android.im.core.im.dbAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Collects the store writes of a received message (keyed by its local id) and runs them together. */
public class DbActionExecutor {
    public static final DbActionExecutor INSTANCE = new DbActionExecutor();

    private final Map<String, List<DbAction>> pending = new HashMap<String, List<DbAction>>();

    public synchronized void addAction(String contextId, DbAction action) {
        List<DbAction> list = pending.get(contextId);
        if (list == null) {
            list = new ArrayList<DbAction>();
            pending.put(contextId, list);
        }
        list.add(action);
    }

    public synchronized void clear() {
        pending.clear();
    }

    /** Runs and forgets the actions of that message; true when all succeeded (also when there were none). */
    public boolean executeAction(String contextId) {
        List<DbAction> list;
        synchronized (this) {
            list = pending.remove(contextId);
        }
        boolean ok = true;
        if (list != null) {
            for (DbAction a : list) {
                ok &= a.execute();
            }
        }
        return ok;
    }
}
