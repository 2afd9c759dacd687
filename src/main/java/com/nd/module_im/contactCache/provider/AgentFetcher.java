/*
 * Adapts IMAgent.getAgentUser to the ContactFetcher contract. A null lookup becomes
 * ContactProviderException, so callers get either a user or an exception.
 */
package com.nd.module_im.contactCache.provider;

import android.support.annotation.NonNull;

import com.nd.module_im.contactCache.ContactFetcher;
import com.nd.module_im.contactCache.exception.ContactProviderException;

import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.core.agent.IMAgent;

public class AgentFetcher implements ContactFetcher<AgentUser> {
    @Override
    public AgentUser fetch(String agentId) throws ContactProviderException {
        return fetchAgentUser(agentId);
    }

    @NonNull
    public AgentUser fetchAgentUser(String agentId) throws ContactProviderException {
        AgentUser agentUser = IMAgent.getAgentUser(agentId);
        // This keeps the @NonNull promise on the return value.
        if (agentUser == null) {
            throw new ContactProviderException("get agentUser is null");
        }
        return agentUser;
    }
}
