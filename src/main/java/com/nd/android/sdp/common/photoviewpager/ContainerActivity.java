/*
 * Hosts a PhotoViewPagerFragment that it fetches from PhotoViewPagerManager.INSTANCE, using the
 * long id carried in the launch intent. It is started for a result, either from an activity or
 * from a fragment, with window animations turned off at launch and again on pause. A recreated
 * instance finishes itself instead of rebuilding. Back presses go to the fragment, and execute()
 * from Action closes the activity.
 */
package com.nd.android.sdp.common.photoviewpager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.android.sdp.common.photoviewpager.listener.Action;

/**
 * 承载 PhotoViewPagerManager 中按 id 注册的 PhotoViewPagerFragment
 */

public class ContainerActivity extends FragmentActivity implements Action {
    private PhotoViewPagerFragment pagerFragment;

    static void start(Activity context, long id, int requestCode) {
        Intent starter = new Intent(context, ContainerActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        starter.putExtra("id", id);
        context.startActivityForResult(starter, requestCode);
    }

    /**
     * Calling startActivityForResult on the fragment delivers the result to that fragment, not to
     * its host activity.
     */
    static void startFromFragment(Fragment fragment, long id, int requestCode) {
        Activity context = fragment.getActivity();
        Intent starter = new Intent(context, ContainerActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        starter.putExtra("id", id);
        fragment.startActivityForResult(starter, requestCode);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity was recreated, so it closes instead of asking the
        // manager for the fragment again.
        if (savedInstanceState != null) {
            finish();
        } else {
            // A missing extra falls back to id 0.
            long id = getIntent().getLongExtra("id", 0);
            pagerFragment = PhotoViewPagerManager.INSTANCE.getFragmentById(id);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(android.R.id.content, pagerFragment, "tag_photo");
            // Allowing state loss lets the add go through even if the activity's state was already
            // saved.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void execute() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing zero for both animations removes the transition when the activity leaves the
        // screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish is skipped and the fragment decides what back
        // does.
        pagerFragment.onBackPressed();
    }
}
