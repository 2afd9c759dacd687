/*
 * onInit records the start time, subscribes this component to the badge, suspend-view and, when
 * routed to its id, version-check events, and then ends the app on a failed trial or signature
 * check. receiveEvent dispatches those events. Badge events go through changeBadget, which stores
 * the status in mBadges and notifies listeners added through registerBadgetChange; queryBadget
 * reads the same map. Both maps are guarded by the lock on mListeners. saveContext and
 * destroyContext set and clear the activity that the version check prefers as its context.
 */
package com.nd.component.slp.hd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.nd.component.slp.hd.utils.MainComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main container's component. Pages: main and tab (the tab screen), set_tab (the tab editor), main_self_tab
 * (the "customize tabs" tab) and show_perform (the start-up timing report). It keeps the badges that other
 * components report for their pages, the floating view, and starts version checks. Its start checks the trial
 * period and the APK signature and ends the app when either fails.
 */
public class MainComponent extends ComponentBase implements IBadget {
    private static final String TAG = "MainComponent";

    /**
     * Listeners registered under this page name hear about every page's badge.
     */
    private static final String ALL_PAGES = "not";

    /**
     * Last status per page name, written by changeBadget and read by queryBadget, always under the
     * mListeners lock.
     */
    private final Map<String, BadgetStatus> mBadges = new HashMap<String, BadgetStatus>();
    private final Map<String, List<IBadgetChangeListener>> mListeners = new HashMap<String, List<IBadgetChangeListener>>();
    private MapScriptable mFloatViewParam;
    /**
     * Set while the main container activity lives; when it is null, the version check uses the
     * event's context.
     */
    private Activity mMainActivity;

    @Override
    public void onInit() {
        // Taken before anything else in onInit, so the timing includes the event registrations and
        // both checks.
        MainComponentUtils.setBeginTimeMills(System.currentTimeMillis());
        AppFactory factory = AppFactory.instance();
        factory.registerEvent(getContext(), MainContainerConstant.HANDLER_BADGET_CHANGE_EVENT, getId(),
                MainContainerConstant.HANDLER_BADGET_CHANGE_EVENT);
        factory.registerEvent(getContext(), MainContainerConstant.HANDLER_SUSPEND_VIEW_CHANGE_EVENT, getId(),
                MainContainerConstant.HANDLER_SUSPEND_VIEW_CHANGE_EVENT);
        if (MainContainerConstant.BEGIN_CHECK_UPDATE.startsWith("cmp://" + getId() + "/")) {
            // the version check is a route of the main_component id: one check, not one per id
            factory.registerEvent(getContext(), MainContainerConstant.BEGIN_CHECK_UPDATE, getId(),
                    MainContainerConstant.BEGIN_CHECK_UPDATE);
        }
        // The trial check runs first; if it fails, the app ends and the signature is not checked,
        // so at most one exit is requested.
        if (MainComponentUtils.isBeyondTrialPeriod(getContext(), MainContainerConstant.TRIAL_PERIOD,
                MainContainerConstant.TRIAL_PERIOD_DATE)) {
            Log.e(TAG, "the trial period is over: the app ends");
            ProtocolUtils.doExitApplication();
        } else if (!MainComponentUtils.isAPKNotBeChange(getContext())) {
            Log.e(TAG, "the APK signature does not match the app's certificate: the app ends");
            ProtocolUtils.doExitApplication();
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // A null uri or an unknown page name matches no branch, and the method returns null.
        String page = uri == null ? null : uri.getPageName();
        PageWrapper wrapper = null;
        if ("main".equals(page) || "tab".equals(page)) {
            wrapper = new PageWrapper(MainContainerActivity.class.getName());
            // "main" and "tab" open the same container screen, both with pageid "tab".
            wrapper.setParam(MainContainerConstant.KEY_MAINCOMPONENT_ID, MainContainerConstant.KEY_MAIN_COMPONENT);
            wrapper.setParam("pageid", "tab");
        } else if ("set_tab".equals(page)) {
            wrapper = new PageWrapper(DragGridViewActivity.class.getName());
        } else if ("main_self_tab".equals(page)) {
            wrapper = new PageWrapper(MainSelfTabActivity.class.getName());
        } else if ("show_perform".equals(page)) {
            wrapper = new PageWrapper(ShowPerformActivity.class.getName());
        }
        return wrapper;
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        // Badge and suspend-view events without a param are ignored; the version check accepts a
        // null param and then does not show a message.
        if (MainContainerConstant.HANDLER_BADGET_CHANGE_EVENT.equals(eventName) && param != null) {
            String pageName = (String) param.get(MainContainerConstant.KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME);
            BadgetStatus status = (BadgetStatus) param.get(MainContainerConstant.KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM);
            // An event missing either the page name or the status is dropped without any change.
            if (pageName != null && status != null) {
                changeBadget(pageName, status);
            }
        } else if (MainContainerConstant.HANDLER_SUSPEND_VIEW_CHANGE_EVENT.equals(eventName) && param != null) {
            if (param.get(MainContainerConstant.KEY_HANDLER_SUSPEND_VIEW_CHANGE_VIEW_PARAM) != null) {
                // Replaced only when the event carries a view, so a status-only event keeps the
                // earlier view.
                mFloatViewParam = param;
            }
            Object status = param.get(MainContainerConstant.KEY_HANDLER_SUSPEND_VIEW_CHANGE_STATUS_PARAM);
            Intent intent = new Intent(MainContainerActivity.ACTION_CHANGE_SUSPEND_VIEW_STATUS);
            // Only a Boolean TRUE gives true; null, a missing key or any other value becomes
            // false.
            intent.putExtra(MainContainerConstant.KEY_HANDLER_SUSPEND_VIEW_CHANGE_STATUS_PARAM, Boolean.TRUE.equals(status));
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        } else if (MainContainerConstant.BEGIN_CHECK_UPDATE.equals(eventName)) {
            Object show = param == null ? null : param.get(MainContainerConstant.BEGIN_CHECK_UPDATE_KEY_SHOW_MESSAGE);
            MainComponentUtils.beginCheckVersion(mMainActivity != null ? mMainActivity : context, Boolean.TRUE.equals(show));
        }
        // No event returns a reply value.
        return null;
    }

    private void changeBadget(String pageName, BadgetStatus status) {
        // Listeners are gathered under the lock and called after it is released, so onChange runs
        // without the lock held and can register or unregister without changing a list that is
        // being iterated.
        List<IBadgetChangeListener> targets = new ArrayList<IBadgetChangeListener>();
        synchronized (mListeners) {
            mBadges.put(pageName, status);
            // Listeners of the page itself come first, then those under ALL_PAGES; a listener
            // registered under both is called twice.
            for (String key : new String[]{pageName, ALL_PAGES}) {
                if (mListeners.containsKey(key)) {
                    targets.addAll(mListeners.get(key));
                }
            }
        }
        for (IBadgetChangeListener listener : targets) {
            listener.onChange(pageName, status);
        }
    }

    @Override
    public BadgetStatus queryBadget(String pageName) {
        // Locks on mListeners even though it reads mBadges, because changeBadget writes mBadges
        // under that lock.
        synchronized (mListeners) {
            return mBadges.get(pageName);
        }
    }

    @Override
    public void registerBadgetChange(String pageName, IBadgetChangeListener listener) {
        synchronized (mListeners) {
            List<IBadgetChangeListener> list = mListeners.get(pageName);
            if (list == null) {
                list = new ArrayList<IBadgetChangeListener>();
                mListeners.put(pageName, list);
            }
            // A second registration of the same listener for a page is ignored.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    @Override
    public void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener) {
        synchronized (mListeners) {
            List<IBadgetChangeListener> list = mListeners.get(pageName);
            if (list != null) {
                // Removing a listener that is not registered does nothing, and an emptied list
                // stays in the map.
                list.remove(listener);
            }
        }
    }

    /**
     * The floating view and its window params, as the last suspend-view event gave them.
     */
    public MapScriptable getFloatViewParam() {
        // Null until a suspend-view event carries a view.
        return mFloatViewParam;
    }

    public void saveContext(Activity activity) {
        mMainActivity = activity;
    }

    public void destroyContext() {
        // Clearing the activity makes later version checks use the event's context instead.
        mMainActivity = null;
    }
}
