/*
 * Lists the detail lines passed in the intent under "strings". The adapter is bound to mStrings in
 * onCreate. onResume fills mStrings only when the extra is non-empty and then refreshes the list.
 */
package com.nd.component.slp.hd;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class ShowPerformDetailActivity extends ListActivity {
    private static final String TAG = "ShowPerformDetailActivity";
    /**
     * This list backs the adapter, so it is changed in place and followed by notifyDataSetChanged.
     */
    ArrayList<String> mStrings = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayAdapter listAdapter = new ArrayAdapter(
                this,
                R.layout.slp_maincomponent_showperform_item,
                android.R.id.text1,
                mStrings);
        setListAdapter(listAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != getIntent()) {
            ArrayList<String> strings = getIntent().getStringArrayListExtra("strings");
            // A missing or empty extra leaves the current list as it is.
            if ((null != strings) && !strings.isEmpty()) {
                mStrings.clear();
                mStrings.addAll(strings);
                ((ArrayAdapter) getListAdapter()).notifyDataSetChanged();
            }
        }
    }
}
