/*
 * Callback receiving a clicked organization's id, its name and the full Organization object.
 */
package com.nd.android.mycontact.listener;

import com.nd.smartcan.accountclient.core.Organization;

public interface OrgClickListener {
    void onOrgClicked(long orgId, String orgName, Organization org);
}
