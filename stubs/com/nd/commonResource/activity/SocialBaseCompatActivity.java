/*
 * Stand-in for the maker's social base activity (com.nd.commonResource.activity), outside code that is not in
 * this repo: an AppCompatActivity whose menu icons are set from the app's drawables.
 */
package com.nd.commonResource.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class SocialBaseCompatActivity extends AppCompatActivity {

    protected void setMenuIconFromSkin(MenuItem item, int drawableRes) {
        if (item != null) {
            item.setIcon(drawableRes);
        }
    }
}
