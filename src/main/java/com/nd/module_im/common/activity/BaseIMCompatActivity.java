package com.nd.module_im.common.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.trello.navi.Event;
import com.trello.navi.Listener;
import com.trello.navi.NaviComponent;
import com.trello.navi.internal.NaviEmitter;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.navi.NaviLifecycle;

/**
 * Base of the IM screens: the IM theme, and every lifecycle callback forwarded to a Navi emitter
 * so that subscriptions can be bound to this activity through {@link #getLifecycleProvider()}.
 */
public class BaseIMCompatActivity extends CommonBaseCompatActivity implements NaviComponent {

    private final NaviEmitter naviDelegate = NaviEmitter.createActivityEmitter();
    protected LifecycleProvider<ActivityEvent> lifecycleProvider = NaviLifecycle.createActivityLifecycleProvider(this);

    @Override
    protected void initTheme() {
        setTheme(R.style.im_chat_IMModuleTheme);
    }

    @Override
    public boolean handlesEvents(Event... pEvents) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        naviDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        naviDelegate.onStart();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        naviDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviDelegate.onResume();
    }

    @Override
    protected void onPause() {
        naviDelegate.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        naviDelegate.onStop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        naviDelegate.onRestart();
    }

    @Override
    protected void onDestroy() {
        naviDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        naviDelegate.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviDelegate.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        naviDelegate.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        naviDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        naviDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        naviDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Pass this to bind subscriptions to this activity's lifecycle.
     */
    public LifecycleProvider<ActivityEvent> getLifecycleProvider() {
        return lifecycleProvider;
    }
}
