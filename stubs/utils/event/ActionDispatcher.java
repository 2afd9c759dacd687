/*
 * Stand-in for the maker's login-event dispatcher (package utils.event), outside code that is not in this repo.
 * It keeps its listeners in utils.action.ActionDispatcher under the same key: a dispatch of that key is a login,
 * told to the listener's onLogin.
 */
package utils.event;

import java.util.HashMap;
import java.util.Map;

public class ActionDispatcher {

    private static final ActionDispatcher INSTANCE = new ActionDispatcher();

    private final Map<EventListener, utils.action.EventListener> adapters = new HashMap<>();

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(String key, final EventListener listener) {
        utils.action.EventListener adapter = adapters.get(listener);
        if (adapter == null) {
            adapter = new utils.action.EventListener() {
                @Override
                public void onActionReceived() {
                    listener.onLogin();
                }

                @Override
                public void onActionCompleted() {
                }
            };
            adapters.put(listener, adapter);
        }
        utils.action.ActionDispatcher.getInstance().register(key, adapter);
    }

    public synchronized void removeListener(String key, EventListener listener) {
        utils.action.EventListener adapter = adapters.remove(listener);
        if (adapter != null) {
            utils.action.ActionDispatcher.getInstance().unregister(key, adapter);
        }
    }
}
