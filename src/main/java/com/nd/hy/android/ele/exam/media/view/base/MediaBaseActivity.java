/*
 * Abstract base for media screens. onCreate runs the superclass setup first, then inflates the
 * layout id the subclass returns, and only then calls initViews, so subclasses can look up their
 * views and read saved state there.
 */
package com.nd.hy.android.ele.exam.media.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

/**
 * 媒体基础页面
 */
public abstract class MediaBaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews(savedInstanceState);
    }

    /**
     * 获取布局
     *
     * @return 布局Id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化布局
     *
     * @param savedInstanceState 设定
     */
    protected abstract void initViews(Bundle savedInstanceState);
}
