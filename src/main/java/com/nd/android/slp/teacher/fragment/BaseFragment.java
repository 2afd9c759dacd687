/*
 * Base for fragments driven by a WeakViewPresenter. onCreate obtains a presenter from the
 * subclass's createPresenter and attaches this fragment as its view, and onDestroy detaches it.
 * The presenter field is therefore usable from onCreate until onDestroy.
 */
package com.nd.android.slp.teacher.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.slp.teacher.presenter.WeakViewPresenter;

public abstract  class BaseFragment<V,T extends WeakViewPresenter<V>> extends Fragment {
    protected final String tag = this.getClass().getSimpleName();


    protected T presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created before attaching, so createPresenter must not return null. The
        // cast to V is unchecked, so the subclass itself must implement V.
        presenter  = createPresenter();
        presenter.attachView((V)this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate, ending the presenter's link to this fragment when it
        // is destroyed.
        presenter.detachView();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected abstract T createPresenter();

    /**
     * A null dialog is ignored. commitAllowingStateLoss lets the dialog be added even after the
     * fragment's state was saved, at the cost of possibly losing it on restore.
     */
    protected void showDialog(String tag, DialogFragment newFragment){
        if(newFragment!=null) {
            FragmentManager manager = getFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(newFragment, tag);
            ft.commitAllowingStateLoss();
        }
    }
}
