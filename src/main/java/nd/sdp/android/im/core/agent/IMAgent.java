/*
 * Static agent hooks. getAgentUser and getUser return null, and reset does nothing.
 */
package nd.sdp.android.im.core.agent;

public interface IMAgent {
    static void reset() { }
    static nd.sdp.android.im.core.agent.AgentUser getAgentUser(java.lang.String agentId) { return null; }
    static nd.sdp.android.im.core.agent.AgentUser getUser(java.lang.String uri) { return null; }
}
