/*
 * A singleton front for followed users that forwards every call to FriendDbManager's instance,
 * fetched anew on each call rather than cached. addConcern and setConcernShake both go through
 * putConcern, addConcern with a shake value of 0, and observers are registered on the store
 * itself.
 */
package nd.sdp.android.im.sdk.im.concern;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.sdk.friend.impl.FriendDbManager;

/** The users the current user follows (with or without a shake alert); kept by the friend store. */
public class ConcernManager {
    public static final ConcernManager INSTANCE = new ConcernManager();

    private static FriendDbManager store() {
        return FriendDbManager.getInstance();
    }

    public void addConcernObserver(ConcernListener listener) {
        store().addConcernListener(listener);
    }

    public void removeConcernObserver(ConcernListener listener) {
        store().removeConcernListener(listener);
    }

    public Concern getConcernLocal(String uri) {
        return store().loadConcern(uri);
    }

    public Concern addConcern(String uri) {
        // Shake 0 follows without a shake alert; setConcernShake passes any other value through
        // unchanged.
        return store().putConcern(uri, 0);
    }

    public Concern setConcernShake(String uri, int shake) {
        return store().putConcern(uri, shake);
    }

    public boolean removeConcern(String uri) {
        return store().deleteConcern(uri);
    }
}
