/*
 * Shows the shared activity_common_blank layout and sets its function button and back button to
 * GONE, so neither takes space nor responds to taps.
 */
package com.nd.android.slp.teacher.activity;

import android.os.Bundle;
import android.view.View;

import com.nd.android.slp.teacher.activity.base.BaseActivity;
import com.nd.sdp.android.slp.teacher.res.R;

public class CommonBlankActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_blank);

        findViewById(R.id.btn_func).setVisibility(View.GONE);
        findViewById(R.id.ibtn_back).setVisibility(View.GONE);
    }
}
