package com.nd.android.slp.teacher.activity;

import android.content.Intent;
import android.widget.GridView;

import com.nd.android.slp.teacher.net.js.JsCommonBridge;
import com.nd.android.slp.teacher.testsupport.TeacherTestSupport;
import com.nd.android.slp.teacher.widget.webview.BaseWebView;
import com.nd.sdp.android.slp.teacher.res.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the learning analysis report page loads its web report, and the page's JS bridge opens native resources. */
@RunWith(RobolectricTestRunner.class)
public class LearningAnalyseActivityTest {

    private String web;

    @BeforeClass
    public static void settings() throws Exception {
        TeacherTestSupport.startServer(); // the app reads the stand-in's address when it starts
    }

    @Before
    public void setUp() throws Exception {
        web = TeacherTestSupport.startServer().baseUrl() + "/web/";
    }

    @Test
    public void reportLoadsAndBridgeOpensResourcePackage() throws Exception {
        final LearningAnalyseActivity activity = TeacherTestSupport.open("learning.analysis");
        final ShadowWebView webView = shadowOf((BaseWebView) activity.findViewById(R.id.wv_report));
        TeacherTestSupport.await(() -> webView.getLastLoadedUrl() != null);
        assertTrue(webView.getLastLoadedUrl().startsWith(web + "autologin?fromway="));
        assertTrue(webView.getLastLoadedUrl().contains("report_type%3Dcompositive"));

        ((JsCommonBridge) webView.getJavascriptInterface("slp_api")).callNative("openLearningResourcePackage",
                "{\"user_id\":\"2001\",\"course\":\"math\",\"code\":\"k1\",\"uts_status\":\"not_up\",\"title\":\"Addition quiz\"}");
        TeacherTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnhanResourceActivity.class.getName(), intent.getComponent().getClassName());

        final EnhanResourceActivity resources = (EnhanResourceActivity) TeacherTestSupport.start(intent);
        final GridView grid = (GridView) resources.findViewById(R.id.gv_resource);
        TeacherTestSupport.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
    }
}
