// Stand-in for the maker's organisation sync service (com.nd.smartcan.accountclient.extend.OrgSyncService),
// not in the repo: synchronizes the current user's organisation when PollingUtils starts it.
package com.nd.smartcan.accountclient.extend;

import android.app.IntentService;
import android.content.Intent;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.frame.exception.DaoException;

public class OrgSyncService extends IntentService {
    public OrgSyncService() {
        super("OrgSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        try {
            Organization org = user.getUser().getOrganization();
            if (org != null) {
                org.triggerSynchronize();
            }
        } catch (DaoException e) {
            android.util.Log.w("OrgSyncService", e.getMessage());
        }
    }
}
