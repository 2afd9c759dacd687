/*
 * A named agent, whose name and uid default to null.
 */
package nd.sdp.android.im.core.agent;

public interface AgentUser {
    default java.lang.String getName() { return null; }
    default java.lang.String getUid() { return null; }
}
