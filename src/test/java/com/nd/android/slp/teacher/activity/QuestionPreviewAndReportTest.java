/*
 * Starts from the exam overview and follows two of its buttons. The question button found inside
 * qnv_question opens a preview that must show the question text, and btn_func2 opens a report
 * whose web view must be asked for a URL naming exam e1. Each activity is started from the intent
 * the overview recorded.
 */
package com.nd.android.slp.teacher.activity;

import android.app.Activity;
import android.widget.Button;

import com.nd.android.slp.teacher.testsupport.TeacherTestSupport;
import com.nd.android.slp.teacher.widget.webview.BaseWebView;
import com.nd.sdp.android.slp.teacher.res.R;
import com.nd.testsupport.AppStart;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: from the exam overview a question is previewed, and the exam report page loads its web report. */
@RunWith(RobolectricTestRunner.class)
public class QuestionPreviewAndReportTest {

    @BeforeClass
    public static void settings() throws Exception {
        TeacherTestSupport.pointSettings(); // the app reads the stand-in's address when it starts
    }

    @Before
    public void setUp() throws Exception {
        TeacherTestSupport.startServer();
    }

    @Test
    public void previewsQuestionAndOpensReport() throws Exception {
        final Activity overview = TeacherTestSupport.openExamOverview();

        TeacherTestSupport.find(overview.findViewById(R.id.qnv_question), Button.class).performClick();
        Activity preview = TeacherTestSupport.start(shadowOf(overview).getNextStartedActivity());
        // Lets pending work run so the preview's text is in place before the texts are read.
        AppStart.idle();
        assertTrue(AppStart.texts(preview).contains("1 + 1 = ?"));

        overview.findViewById(R.id.btn_func2).performClick();
        Activity report = TeacherTestSupport.start(shadowOf(overview).getNextStartedActivity());
        final ShadowWebView web = shadowOf((BaseWebView) report.findViewById(R.id.wv_report));
        TeacherTestSupport.await(() -> web.getLastLoadedUrl() != null);
        // exam_id=e1, URL-encoded inside the report link.
        assertTrue(web.getLastLoadedUrl().contains("exam_id%3De1"));
    }
}
