/*
 * Turns the support Fragment's view callbacks into simpler hooks. onCreateView passes only the
 * inflater to createView and drops the container and saved state. onViewReady and onActivityReady
 * run after their super calls. The three callbacks are final, so subclasses must use the hooks
 * instead.
 */
package com.nd.sdp.ele.android.reader.core.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment{


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityReady();
    }

    protected void onViewReady(){}

    protected void onActivityReady(){}

    protected abstract View createView(LayoutInflater inflater);

    
}
