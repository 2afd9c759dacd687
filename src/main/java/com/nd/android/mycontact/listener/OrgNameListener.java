package com.nd.android.mycontact.listener;

/**
 * Callback invoked when the name for an organization id changes.
 */
public interface OrgNameListener {
    void onOrgNameChanged(long orgId, String orgName);
}
