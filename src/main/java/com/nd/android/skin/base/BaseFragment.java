/*
 * Fragment base that inflates with its activity's inflater and reaches the Skin through its
 * activity.
 */
package com.nd.android.skin.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.nd.android.skin.Skin;

public class BaseFragment extends Fragment {

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        super.getLayoutInflater(savedInstanceState);

        // The inflater from super is discarded and the activity's own inflater is returned, so
        // fragment views go through whatever factory that inflater carries; the fragment must be
        // attached here.
        return getActivity().getLayoutInflater();
    }

    public Skin getSkin(){
        // Null when the fragment is detached or its activity does not implement SkinActivity.
        return (getActivity() instanceof SkinActivity) ?  ((SkinActivity)getActivity()).getSkin() : null;
    }
}
