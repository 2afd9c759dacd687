/*
 * Base fragment for media views. Subclasses give a layout resource, which is inflated without
 * attaching it to the container. initPlayer then runs with the saved state once the hosting
 * activity is created, so player setup comes after the inflated views exist.
 */
package com.nd.hy.android.ele.exam.media.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 媒体基础Fragment: shows the layout of getLayoutId and starts the player once the view is there.
 */
public abstract class MediaBaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPlayer(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initPlayer(Bundle savedInstanceState);
}
