/*
 * Hosts FileExplorerFragment from its layout and gives it the activity's toolbar through the
 * ToolbarHost callback. Back presses go to the fragment first, which may close its drop-down or
 * move up one folder. Only when the fragment declines does normal back handling run. The home
 * button finishes the activity.
 */
package com.nd.android.sdp.module_file_explorer;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

public class FileExplorerActivity extends CommonBaseCompatActivity implements FileExplorerFragment.ToolbarHost {


    private FileExplorerFragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.CommonBase_Theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_explorer_activity_file_explorer);

        if (fragment == null) {
            // The fragment comes from the layout under R.id.fragment, and onBackPressed
            // dereferences it without a null check.
            fragment = (FileExplorerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        }
    }

    @Override
    public void onBackPressed() {
        if (!fragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = false;
        int id = item.getItemId();
        if(id == android.R.id.home) {
            finish();
            res = true;
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }
}
