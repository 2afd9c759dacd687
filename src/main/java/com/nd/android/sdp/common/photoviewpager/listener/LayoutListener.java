package com.nd.android.sdp.common.photoviewpager.listener;

import android.view.View;

/**
 * The viewer's root view was laid out.
 */
public interface LayoutListener {
    void onLayout(View rootView);
}
