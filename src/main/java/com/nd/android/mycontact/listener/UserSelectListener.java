/*
 * Callback receiving the whole selected User object.
 */
package com.nd.android.mycontact.listener;

import com.nd.smartcan.accountclient.core.User;

public interface UserSelectListener {
    void onUserSelected(User user);
}
