package com.nd.android.slp.teacher.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioButton;

import com.nd.android.slp.teacher.net.js.JsCommonBridge;
import com.nd.android.slp.teacher.testsupport.TeacherTestSupport;
import com.nd.android.slp.teacher.widget.webview.BaseWebView;
import com.nd.sdp.android.slp.teacher.res.R;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the learning analysis report page loads its web report, and the page's JS bridge opens native resources; the knowledge map is the signed-in teacher's. */
@RunWith(RobolectricTestRunner.class)
public class LearningAnalyseActivityTest {

    private String web;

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

    @Test
    public void knowledgeMapIsTheSignedInTeachers() throws Exception {
        final LearningAnalyseActivity activity = TeacherTestSupport.open("learning.analysis");
        ((RadioButton) activity.findViewById(R.id.rb_knowledge_map)).setChecked(true);
        TeacherTestSupport.await(() -> activity.findViewById(R.id.wv_knowledge_map) != null
                && shadowOf((BaseWebView) activity.findViewById(R.id.wv_knowledge_map)).getLastLoadedUrl() != null);
        String url = shadowOf((BaseWebView) activity.findViewById(R.id.wv_knowledge_map)).getLastLoadedUrl();
        assertTrue(url.contains("user_id%3D" + UCManager.getInstance().getCurrentUserId()));
    }
}
