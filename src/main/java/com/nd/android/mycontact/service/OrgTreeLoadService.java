/*
 * Background service that asks the current user's organization to synchronize locally, at most
 * once per day, and then stops itself. Each start command queues the work on BackgroundExecutor,
 * and the time of the last trigger is kept in OrgTreeSettings under load_local_time.
 */
package com.nd.android.mycontact.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nd.android.mycontact.sync.BackgroundExecutor;
import com.nd.android.mycontact.c.OrgTreeSettings;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;

@Deprecated
public class OrgTreeLoadService extends Service {

    private Context context;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Organization blOrg =  UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
                    blOrg.setLocal(true);
                    //拉取本地组织架构，每天最多一次
                    long lastTime = OrgTreeSettings.getInstance(context).getLong("load_local_time", 0L);
                    long now = System.currentTimeMillis();
                    // 24 * 60 * 60 * 1000 is 86,400,000 ms. With the default lastTime of 0 the
                    // first run always syncs, while a run 23 hours after the last one skips.
                    boolean needLoad = (now - lastTime) >= (24 * 60 * 60 * 1000);
                    if (needLoad) {
                        blOrg.triggerSynchronize();
                        // The timestamp is written only after triggerSynchronize returns without
                        // throwing, so a failed attempt is retried on the next start.
                        OrgTreeSettings.getInstance(context).saveLong("load_local_time", System.currentTimeMillis());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached on every path, including when the user or organization lookup throws.
                stopSelf();
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }
}
