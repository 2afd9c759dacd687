/*
 * Returns the display name that UserInfoUtils computes for a user, or null for a null user.
 */
package com.nd.module_im.contactCache.provider;

import com.nd.android.mycontact.c.UserInfoUtils;
import com.nd.module_im.contactCache.NameExtractor;
import com.nd.smartcan.accountclient.core.User;

public class UserNameResolver implements NameExtractor<User> {
    @Override
    public CharSequence extractName(User contact) {
        return contact == null ? null : UserInfoUtils.getDisplayName(contact);
    }
}
