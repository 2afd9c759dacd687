package com.nd.android.sdp.common.photoviewpager.callback;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;

/**
 * Makes a caller's extra view over the viewer (created by class, with a public no-argument
 * constructor). A returned view that has no parent yet is added on top of the pager.
 */
public interface ViewFactory {
    View createView(Context context, PhotoViewPagerFragment fragment, Bundle arguments);
}
