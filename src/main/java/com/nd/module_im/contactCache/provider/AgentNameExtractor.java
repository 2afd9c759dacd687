/*
 * Gives an agent user's name for the caches, or null when the user itself is null.
 */
package com.nd.module_im.contactCache.provider;

import com.nd.module_im.contactCache.NameExtractor;

import nd.sdp.android.im.core.agent.AgentUser;

public class AgentNameExtractor implements NameExtractor<AgentUser> {
    @Override
    public CharSequence extractName(AgentUser contact) {
        return contact == null ? null : contact.getName();
    }
}
