/*
 * Stand-in for the maker's app-wide action dispatcher (package utils.action), outside code that is not in this
 * repo. Listeners register under an action name; dispatch tells each of them, on the main thread, that the
 * action happened and then that it is complete. utils.event.ActionDispatcher keeps its listeners here too.
 */
package utils.action;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionDispatcher {

    private static final ActionDispatcher INSTANCE = new ActionDispatcher();

    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String action, EventListener listener) {
        List<EventListener> list = listeners.get(action);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(action, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(String action, EventListener listener) {
        List<EventListener> list = listeners.get(action);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void dispatch(String action) {
        final List<EventListener> targets;
        synchronized (this) {
            List<EventListener> list = listeners.get(action);
            targets = list == null ? new ArrayList<EventListener>() : new ArrayList<>(list);
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : targets) {
                    listener.onActionReceived();
                    listener.onActionCompleted();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            new Handler(Looper.getMainLooper()).post(run);
        }
    }
}
