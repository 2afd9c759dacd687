/*
 * Template for activity setup: onCreate runs parseIntent, initScreen, initContent and
 * startPlayback in that fixed order, and subclasses fill in the abstract steps. This order makes
 * the intent data available to initScreen and ensures the views exist before playback starts.
 * initContent is final; it sets the layout, calls initViews and caches the root content view.
 */
package com.nd.hy.android.video.player.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * BaseActivity
 *
 * @description 负责处理activity的初始化流程
 */
public abstract class BaseActivity extends FragmentActivity {


    protected View contentView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        initScreen(savedInstanceState);
        initContent(savedInstanceState);
        startPlayback(savedInstanceState);
    }



    protected final void initContent(Bundle savedInstanceState) {
        setupLayout();
        // Caches the android.R.id.content container, the parent of whatever layout was set.
        contentView = findViewById(android.R.id.content);
        onContentReady();
    }

    private void onContentReady() {

    }


    protected abstract void parseIntent(Intent intent);

    protected abstract int getLayoutId();

    protected abstract void initScreen(Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract void startPlayback(Bundle savedInstanceState);


    protected void setupLayout() {
        int layoutId = getLayoutId();
        // A layout id of 0 skips setContentView, but initViews still runs, so lookups there may
        // find no views.
        if (layoutId != 0) {
            setContentView(getLayoutId());
        }
        initViews();
    }


}
