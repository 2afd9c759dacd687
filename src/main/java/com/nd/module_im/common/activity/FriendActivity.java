package com.nd.module_im.common.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.nd.module_im.R;
import com.nd.module_im.friend.fragment.FriendsNewFragment;

/**
 * The friend list (contact tab "friend"): hosts the friends fragment.
 */
public class FriendActivity extends BaseIMCompatActivity
        implements FriendsNewFragment.RefreshHost, FriendsNewFragment.FriendsListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.im_chat_friend);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new FriendsNewFragment()).commit();
        }
    }

    /** The list follows the friend service's changes by itself: no pull-to-refresh. */
    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void onRefreshRequested() {
    }

    @Override
    public void onFriendsUpdated(java.util.List<nd.sdp.android.im.sdk.friend.Friend> friends) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
