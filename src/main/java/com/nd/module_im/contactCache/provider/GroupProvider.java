/*
 * Resolves a numeric group id string to a Group by trying the locally held group first and then a
 * second lookup, and fails when neither yields one.
 */
package com.nd.module_im.contactCache.provider;

import android.support.annotation.NonNull;

import com.nd.module_im.contactCache.ContactFetcher;
import com.nd.module_im.contactCache.exception.ContactProviderException;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * 群组信息获取
 */
public class GroupProvider implements ContactFetcher<Group> {
    @NonNull
    @Override
    public Group fetch(String key) throws ContactProviderException {
        // Long.parseLong throws an unchecked NumberFormatException for a non-numeric key, and it
        // is not wrapped as ContactProviderException.
        long gid = Long.parseLong(key);
        Group localGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        if (localGroup == null) {
            localGroup = _IMManager.instance.getMyGroups().getGroup(gid);
        }
        if (localGroup == null) {
            throw new ContactProviderException("get group is null");
        }
        return localGroup;
    }
}
