package com.nd.sdp.android.common.res.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the loading view at animation end, then calls its hideListener. loading must be set before
 * the animation ends.
 */
class NdLoading$1 implements Animation.AnimationListener {

    NdLoading loading;

    NdLoading$1() {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        loading.setVisibility(View.GONE);
        if (loading.hideListener != null) {
            loading.hideListener.onHidden();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
