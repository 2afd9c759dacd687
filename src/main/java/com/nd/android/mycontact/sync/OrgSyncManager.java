/*
 * Process-wide singleton that asks the current user's organization to synchronize on an io thread
 * and reports the outcome to registered listeners on the Android main thread. sync starts a run
 * only when none is in flight, unless force cancels the running one first. syncSubscription marks
 * a run in flight and is cleared on completion or error, which is what isSyncing reports. On
 * failure listeners get onError and then onSynced(false), on success onSynced(true), and nothing
 * when no organization can be found.
 */
package com.nd.android.mycontact.sync;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Vector;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrgSyncManager {
    private static OrgSyncManager instance;
    private Subscription syncSubscription;

    /**
     * Vector gives synchronized add and remove, and addObserver keeps each listener at most once.
     */
    private Vector<OnOrgSyncListener> observers = new Vector<>();

    public static OrgSyncManager getInstance() {
        if (instance == null) {
            synchronized (OrgSyncManager.class) {
                if (instance == null) {
                    instance = new OrgSyncManager();
                }
            }
        }
        return instance;

    }

    public void addObserver(OnOrgSyncListener onOrgSyn) {
        if (observers.contains(onOrgSyn)) {
            return;
        }
        observers.add(onOrgSyn);

    }

    public void removeObserver(OnOrgSyncListener onOrgSyn) {
        observers.remove(onOrgSyn);

    }

    private OrgSyncManager() {
    }

    /**
     * Tries the user's organization, then the user info's. Each failure is printed and logged with
     * its message, or with null when the exception has none, and null is returned when both fail.
     * Unlike the presenter, the result is not looked up again by id.
     */
    private Organization getCurrentOrganization() {
        Organization blOrg = null;
        {
            try {
                blOrg = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
            } catch (Exception e) {
                e.printStackTrace();
                if (e.getMessage() != null) {
                    Logger.w(OrgSyncManager.class, "UCManager.getInstance().getCurrentUser().getUser().getOrganization() error:" + e.getMessage());
                } else {
                    Logger.w(OrgSyncManager.class, "UCManager.getInstance().getCurrentUser().getUser().getOrganization() error:null");
                }
            }

            if (blOrg == null) {
                try {
                    blOrg = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (e.getMessage() != null) {
                        Logger.w(OrgSyncManager.class, "UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization() error:" + e.getMessage());
                    } else {
                        Logger.w(OrgSyncManager.class, "UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization() error:null");
                    }
                }
            }
        }
        return blOrg;
    }

    public boolean isSyncing() {
        return syncSubscription != null;
    }

    public void sync(boolean force) {
        // force cancels a running sync so a new one starts; without force, a call during a run
        // does nothing. For example, sync(false) twice in a row triggers one synchronize, while
        // sync(true) after sync(false) triggers two.
        if (force && syncSubscription != null) {
            syncSubscription.unsubscribe();
            syncSubscription = null;
        }

        if (syncSubscription == null) {
            syncSubscription = Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    Organization blOrg = getCurrentOrganization();
                    // Without an organization no listener is told anything; the run just completes
                    // and isSyncing becomes false.
                    if (blOrg == null) {
                        subscriber.onCompleted();
                        return;
                    }
                    try {
                        blOrg.setLocal(true);
                        blOrg.triggerSynchronize();
                        subscriber.onNext(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void v) {
                    // onNext(null) is the success signal; the Void value itself carries nothing.
                    notifySynced(true);

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // The field is cleared here because onCompleted is not delivered after an
                    // error. Listeners hear onError first, then onSynced(false).
                    syncSubscription = null;
                    notifyError((Exception) throwable);
                    notifySynced(false);
                }
            }, new Action0() {
                @Override
                public void call() {
                    // Clearing the field lets the next non-forced sync start.
                    syncSubscription = null;
                }
            });
        }
    }

    private void notifySynced(boolean success) {
        for (OnOrgSyncListener listener : observers) {
            listener.onSynced(success);
        }
    }

    private void notifyError(Exception e) {
        for (OnOrgSyncListener listener : observers) {
            listener.onError(e);
        }
    }


    /**
     * Callbacks arrive on the main thread, and each onError is followed by onSynced(false) for the
     * same failure.
     */
    public interface OnOrgSyncListener {
        void onSynced(boolean success);

        void onError(Exception e);
    }
}
