/*
 * Debug menu screen that inflates activity_all_test, finds three buttons and gives each a click
 * listener calling PageNavigator.openActivity with this activity as the starting context and a
 * fixed target class. It keeps no state beyond the button references. The targets are the API test
 * screen, the analysis test screen and the micro-course detail screen.
 */
package com.nd.android.slp.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.android.slp.teacher.activity.base.BaseActivity;
import com.nd.android.slp.teacher.biz.PageNavigator;
import com.nd.sdp.android.slp.teacher.res.R;

public class AllTestActivity extends BaseActivity {
    private Button btnApiTest;
    private Button btnAnalyseTest;
    private Button btnSchoolroomDetailTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_test);

        btnApiTest = (Button) findViewById(R.id.btn_apiTest);
        btnAnalyseTest = (Button) findViewById(R.id.btn_analyseTest);
        btnSchoolroomDetailTest = (Button) findViewById(R.id.btn_schoolroom_detail_test);

        btnApiTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               PageNavigator.openActivity(AllTestActivity.this, ApiTestActivity.class);
            }
        });

        btnAnalyseTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openActivity(AllTestActivity.this, AnalyseTestActivity.class);
            }
        });

        // The schoolroom-detail button opens MicroCourseDetailActivity, handing PageNavigator only
        // the target class.
        btnSchoolroomDetailTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openActivity(AllTestActivity.this, MicroCourseDetailActivity.class);
            }
        });
    }
}
