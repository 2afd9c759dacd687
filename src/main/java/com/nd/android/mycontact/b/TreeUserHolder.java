/*
 * Holds a single account User in a public field, with no other behavior.
 */
package com.nd.android.mycontact.b;

import com.nd.smartcan.accountclient.core.User;

public class TreeUserHolder
{
    public User user;
}
