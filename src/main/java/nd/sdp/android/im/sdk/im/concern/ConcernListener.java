/*
 * Callbacks for changes to followed users; both default to doing nothing, so implementers override
 * only what they need.
 */
package nd.sdp.android.im.sdk.im.concern;

public interface ConcernListener {
    default void onConcernUpdated(nd.sdp.android.im.contact.friend.model.Concern concern) { }
    default void onConcernRemoved(String uri) { }
}
