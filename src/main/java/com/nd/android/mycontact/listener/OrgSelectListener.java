/*
 * Callback receiving a selected organization as its id, its name and the full Organization object.
 */
package com.nd.android.mycontact.listener;

import com.nd.smartcan.accountclient.core.Organization;

public interface OrgSelectListener {
    void onOrgSelected(long orgId, String orgName, Organization org);
}
