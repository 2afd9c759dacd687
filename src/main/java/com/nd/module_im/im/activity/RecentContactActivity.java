/*
 * Shows the recent-contacts fragment as the whole content view and passes item check clicks to it.
 * After recreation the existing fragment is found by tag instead of a new one being added.
 */
package com.nd.module_im.im.activity;

import android.os.Bundle;
import android.view.View;

import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.fragment.RecentContactFragment;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;

public class RecentContactActivity extends BaseIMCompatActivity implements
        RecentContactFragment.ToolbarHost
        , ItemOnClickListener{

    private RecentContactFragment recentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        if(savedInstanceState != null){
            recentFragment = (RecentContactFragment)getSupportFragmentManager().findFragmentByTag("tag_cent");
        }

        if (recentFragment == null) {
            recentFragment = new RecentContactFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, recentFragment, "tag_cent").commit();
        }
    }

    @Override
    public void setTitleView(View pTitleView) {

    }

    @Override
    public boolean isTitleBarAttached() {
        // Unlike the pad layout, this screen reports its title bar as attached.
        return true;
    }

    @Override
    public void itemOnClick(boolean isChecked) {
        // recentFragment is always set in onCreate, so the check state can be passed on directly.
        recentFragment.itemOnClick(isChecked);
    }
}
