/*
 * Opens LearningAnalyseActivity under the key "learning.analysis" and checks, through
 * Robolectric's ShadowWebView, which URL each web view was last asked to load. The report URL must
 * start with the server's web base followed by autologin and carry URL-encoded report parameters.
 * The knowledge-map URL must carry the signed-in teacher's id. One test clears the web base URL
 * and checks that the report then goes over https.
 */
package com.nd.android.slp.teacher.activity;

import android.widget.RadioButton;

import com.nd.android.slp.teacher.testsupport.TeacherTestSupport;
import com.nd.android.slp.teacher.util.UrlUtils;
import com.nd.android.slp.teacher.widget.webview.BaseWebView;
import com.nd.sdp.android.slp.teacher.res.R;
import com.nd.testsupport.AppStart;

import nd.sdp.android.im.testsupport.ImStart;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the learning analysis report page shows its tabs and loads its web report (whose JS bridge opens resources: ResourceOpenTest); the knowledge map is the signed-in teacher's. */
@RunWith(RobolectricTestRunner.class)
public class LearningAnalyseActivityTest {

    /**
     * The server's base URL plus "/web/", the prefix the report URL is checked against.
     */
    private String web;

    @BeforeClass
    public static void settings() throws Exception {
        TeacherTestSupport.pointSettings(); // the app reads the stand-in's address when it starts
    }

    @Before
    public void setUp() throws Exception {
        web = TeacherTestSupport.startServer().baseUrl() + "/web/";
    }

    @Test
    public void reportLoads() throws Exception {
        final LearningAnalyseActivity activity = TeacherTestSupport.open("learning.analysis");
        AppStart.assertUsable(activity.findViewById(R.id.rb_stu_report));
        AppStart.assertUsable(activity.findViewById(R.id.rb_knowledge_map));
        // The shadow records the last URL handed to the web view without any page being fetched.
        final ShadowWebView webView = shadowOf((BaseWebView) activity.findViewById(R.id.wv_report));
        TeacherTestSupport.await(() -> webView.getLastLoadedUrl() != null);
        assertTrue(webView.getLastLoadedUrl().startsWith(web + "autologin?fromway="));
        // Parameters are encoded inside the autologin link, so report_type=compositive appears as
        // report_type%3Dcompositive.
        assertTrue(webView.getLastLoadedUrl().contains("report_type%3Dcompositive"));
    }

    @Test
    public void reportOfTheEnvironmentsHostGoesOverHttps() throws Exception {
        // Keeps the API base and sets the web base to null.
        UrlUtils.setBaseUrls(UrlUtils.getApiBaseUrl(), null); // as the start sets it when web_base_url is not set
        final LearningAnalyseActivity activity = TeacherTestSupport.open("learning.analysis");
        final ShadowWebView webView = shadowOf((BaseWebView) activity.findViewById(R.id.wv_report));
        TeacherTestSupport.await(() -> webView.getLastLoadedUrl() != null);
        // The URL itself is the assertion message, so a failure shows what was loaded.
        assertTrue(webView.getLastLoadedUrl(), webView.getLastLoadedUrl().startsWith("https://"));
    }

    @Test
    public void knowledgeMapIsTheSignedInTeachers() throws Exception {
        ImStart.signIn(10001); // another teacher of the data, not the one the data starts with
        final LearningAnalyseActivity activity = TeacherTestSupport.open("learning.analysis");
        ((RadioButton) activity.findViewById(R.id.rb_knowledge_map)).setChecked(true);
        // The map's web view is looked up inside the wait, because it may not exist until its tab
        // is checked.
        TeacherTestSupport.await(() -> activity.findViewById(R.id.wv_knowledge_map) != null
                && shadowOf((BaseWebView) activity.findViewById(R.id.wv_knowledge_map)).getLastLoadedUrl() != null);
        String url = shadowOf((BaseWebView) activity.findViewById(R.id.wv_knowledge_map)).getLastLoadedUrl();
        // Decoded, this is user_id=10001&course=chinese, so the id comes from the sign-in above.
        assertTrue(url.contains("user_id%3D10001%26course%3Dchinese"));
    }
}
