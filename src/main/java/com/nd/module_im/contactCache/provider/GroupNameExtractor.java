/*
 * Gives a group's name for the caches, or null when the group itself is null.
 */
package com.nd.module_im.contactCache.provider;

import com.nd.module_im.contactCache.NameExtractor;

import nd.sdp.android.im.sdk.group.Group;

public class GroupNameExtractor implements NameExtractor<Group> {
    @Override
    public CharSequence extractName(Group contact) {
        return contact == null ? null : contact.getGroupName();
    }
}
