package com.nd.android.sdp.common.photoviewpager.listener;

import android.view.View;

/**
 * The viewer's root view was created; callers may add their own bars to it.
 */
public interface ViewCreatedListener {
    void onViewCreated(View view);
}
