package com.nd.android.mycontact.listener;

/**
 * Callback invoked with the id and name of a selected organization.
 */
public interface OrgNameListener {
    void onOrgSelected(long orgId, String orgName);
}
