/*
 * A fragment base class that passes each lifecycle callback on to a Navi emitter. Listeners
 * registered through addListener, and the RxLifecycle provider built on this component, therefore
 * observe the fragment's events. Creation-side callbacks call super first and then emit.
 * onCreateView is the exception: it emits first. The teardown callbacks pause, stop, destroyView,
 * destroy and detach emit before calling super, so listeners run while the fragment is still in
 * its earlier state. findChildView looks up a view in the fragment's own layout.
 */
package com.nd.module_im.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.trello.navi.Event;
import com.trello.navi.Listener;
import com.trello.navi.NaviComponent;
import com.trello.navi.internal.NaviEmitter;
import com.trello.rxlifecycle.navi.NaviLifecycle;

public class BaseIMFragment extends CommonBaseFragment implements NaviComponent {

    /**
     * One emitter per fragment holds the registered listeners and sends them each lifecycle event
     * passed on below.
     */
    private final NaviEmitter naviDelegate = NaviEmitter.createFragmentEmitter();
    /**
     * Declared after naviDelegate because field initializers run from top to bottom, and this
     * provider receives this component, whose listener methods use naviDelegate.
     */
    protected com.trello.rxlifecycle.LifecycleProvider lifecycleProvider = NaviLifecycle.createFragmentLifecycleProvider(this);


    /**
     * Returns null when the fragment has no view, before onCreateView or after onDestroyView. The
     * cast is unchecked, so choosing the wrong T fails with ClassCastException at the call site.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findChildView(int id) {
        View v = this.getView();
        return v != null ? (T) v.findViewById(id) : null;
    }

    /*
    * -----------------------------------------------------------------------------------------------------------------
    * 1. Event Navi 封装代码
    * -----------------------------------------------------------------------------------------------------------------
    */
    @Override
    public boolean handlesEvents(Event... pEvents) {
        // Handling, adding listeners and removing listeners are all done by the emitter, so this
        // fragment keeps no listener state of its own.
        return naviDelegate.handlesEvents(pEvents);
    }

    @Override
    public <T> void addListener(Event<T> pEvent, Listener<T> pNaviListener) {
        naviDelegate.addListener(pEvent, pNaviListener);
    }

    @Override
    public <T> void removeListener(Listener<T> pNaviListener) {
        naviDelegate.removeListener(pNaviListener);
    }

    /*
    * ------------------------------------------------------------------------------------------------------
    * 2. 生命周期代码
    * ------------------------------------------------------------------------------------------------------
    */
    @Override
    public void onAttach(Activity pActivity) {
        super.onAttach(pActivity);
        // Both attach overloads pass their argument on, so listeners for either attach event are
        // reached.
        naviDelegate.onAttach(pActivity);
    }

    @Override
    public void onAttach(Context pContext) {
        super.onAttach(pContext);
        naviDelegate.onAttach(pContext);
    }

    @Override
    public void onCreate(Bundle pSavedInstanceStage) {
        super.onCreate(pSavedInstanceStage);
        naviDelegate.onCreate(pSavedInstanceStage);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        // Emitted before super builds the view, unlike the other creation callbacks, which emit
        // after super.
        naviDelegate.onCreateView(pSavedInstanceState);
        return super.onCreateView(pInflater, pContainer, pSavedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle pSavedInstanceState) {
        super.onActivityCreated(pSavedInstanceState);
        naviDelegate.onActivityCreated(pSavedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle pSavedInstanceState) {
        super.onViewStateRestored(pSavedInstanceState);
        naviDelegate.onViewStateRestored(pSavedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        naviDelegate.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        naviDelegate.onResume();
    }

    @Override
    public void onPause() {
        // Teardown order is reversed: emit first, then super, so listeners can release resources
        // before the fragment tears down.
        naviDelegate.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        naviDelegate.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        naviDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        naviDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        naviDelegate.onDetach();
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle pOutState) {
        super.onSaveInstanceState(pOutState);
        // The bundle is passed on after super has written its own state, so listeners can add
        // entries to the same bundle.
        naviDelegate.onSaveInstanceState(pOutState);
    }

    @Override
    public void onConfigurationChanged(Configuration pNewConfig) {
        super.onConfigurationChanged(pNewConfig);
        naviDelegate.onConfigurationChanged(pNewConfig);
    }

    @Override
    public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        super.onActivityResult(pRequestCode, pResultCode, pData);
        // Result and permission callbacks pass their arguments on unchanged after super has
        // handled them.
        naviDelegate.onActivityResult(pRequestCode, pResultCode, pData);
    }

    @Override
    public void onRequestPermissionsResult(int pRequestCode, @NonNull String[] pPermissions, @NonNull int[] pGrantResults) {
        super.onRequestPermissionsResult(pRequestCode, pPermissions, pGrantResults);
        naviDelegate.onRequestPermissionsResult(pRequestCode, pPermissions, pGrantResults);
    }


    /**
     * Exposes the RxLifecycle provider so subclasses and callers can bind streams to this
     * fragment's lifecycle.
     */
    public com.trello.rxlifecycle.LifecycleProvider getLifecycleProvider() {
        return lifecycleProvider;
    }
}
