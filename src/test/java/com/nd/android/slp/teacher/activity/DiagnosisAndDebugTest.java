package com.nd.android.slp.teacher.activity;

import android.graphics.drawable.GradientDrawable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.slp.teacher.testsupport.TeacherTestSupport;
import com.nd.sdp.android.slp.teacher.res.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the diagnosis tool page opens, the debug pages call the API and show the reply, the analysis test page's buttons carry words, and a data button's question and its result show in the widget. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisAndDebugTest {

    @BeforeClass
    public static void settings() throws Exception {
        TeacherTestSupport.pointSettings(); // the app reads the stand-in's address when it starts
    }

    @Before
    public void setUp() throws Exception {
        TeacherTestSupport.startServer();
    }

    @Test
    public void diagnosisPageAndApiTestPage() throws Exception {
        DiagnosisToolActivity diagnosis = TeacherTestSupport.open("diagnosis.tool");
        assertEquals(android.view.View.GONE, diagnosis.findViewById(R.id.btn_func).getVisibility());

        AllTestActivity all = TeacherTestSupport.open("debug");
        all.findViewById(R.id.btn_apiTest).performClick();
        final ApiTestActivity api = (ApiTestActivity) TeacherTestSupport.start(shadowOf(all).getNextStartedActivity());
        api.findViewById(R.id.btn_getMarkList1).performClick();
        final EditText result = (EditText) api.findViewById(R.id.edt_api_result);
        TeacherTestSupport.await(() -> result.getText().length() > 0);
        assertTrue(result.getText().toString().contains("Term test B"));

        all.findViewById(R.id.btn_analyseTest).performClick();
        android.app.Activity analyse = TeacherTestSupport.start(shadowOf(all).getNextStartedActivity());
        com.nd.testsupport.AppStart.idle(); // lays the page out
        for (int id : new int[] {R.id.btn_objective, R.id.btn_subjective, R.id.btn_combination, R.id.btn_commit}) {
            com.nd.testsupport.AppStart.assertUsable(analyse.findViewById(id)); // each button says what it loads or shows
        }
        com.nd.testsupport.AppStart.tap(analyse, analyse.findViewById(R.id.btn_objective)); // the options, the standard answer C marked
        android.view.ViewGroup options = (android.view.ViewGroup) analyse.findViewById(R.id.tv_answer_content);
        android.view.View mark = options.getChildAt(2).findViewById(R.id.iv_option_result_mark);
        com.nd.testsupport.AppStart.bringOnScreen(mark);
        com.nd.testsupport.AppStart.assertUsable(mark);
        android.view.View a = options.getChildAt(0), b = options.getChildAt(1); // the student's answer B is drawn apart from A: box, letter, text
        assertNotEquals(boxColour(a), boxColour(b));
        for (int id : new int[] {R.id.tv_option_order, R.id.tv_option_content}) {
            assertNotEquals(((TextView) a.findViewById(id)).getCurrentTextColor(), ((TextView) b.findViewById(id)).getCurrentTextColor());
        }
        com.nd.testsupport.AppStart.tap(analyse, analyse.findViewById(R.id.btn_combination)); // the widget shows the question
        assertTrue(com.nd.testsupport.AppStart.texts(analyse.findViewById(R.id.cw_demo)).toString().contains("科研小组取少量工业废水水样"));
        com.nd.testsupport.AppStart.tap(analyse, analyse.findViewById(R.id.btn_commit)); // and its result: both sub items' remarks
        assertTrue(((android.widget.TextView) analyse.findViewById(R.id.tv_json)).getText().toString().contains("\"030402\""));
    }

    /** The colour of the option's check box as drawn now (a placeholder is one solid shape). */
    private static int boxColour(android.view.View option) {
        android.graphics.drawable.Drawable box = ((CheckBox) option.findViewById(R.id.cb_option_order)).getButtonDrawable().getCurrent();
        return box instanceof GradientDrawable ? ((GradientDrawable) box).getColor().getDefaultColor() : 0;
    }
}
