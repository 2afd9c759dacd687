package com.nd.android.slp.teacher.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.slp.PullToRefreshListView;
import com.nd.android.slp.teacher.testsupport.TeacherTestSupport;
import com.nd.sdp.android.slp.teacher.res.R;
import com.nd.standin.RestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: an exam is marked by question: overview, pick a student's answer, collect it as a standard answer, score it by the standard, save. */
@RunWith(RobolectricTestRunner.class)
public class MarkByQuestionTest {

    private RestServer server;

    @BeforeClass
    public static void settings() throws Exception {
        TeacherTestSupport.startServer(); // the app reads the stand-in's address when it starts
    }

    @Before
    public void setUp() throws Exception {
        server = TeacherTestSupport.startServer();
    }

    @Test
    public void marksAnAnswerWithTheScoreStandard() throws Exception {
        final Activity overview = TeacherTestSupport.openExamOverview();

        overview.findViewById(R.id.btn_each_portion).performClick();
        final Activity guide = TeacherTestSupport.start(shadowOf(overview).getNextStartedActivity());
        final ListView students = ((PullToRefreshListView) guide.findViewById(R.id.lv_stu_marks)).getRefreshableView();
        TeacherTestSupport.await(() -> students.getAdapter() != null && students.getAdapter().getCount() == 3);
        students.performItemClick(students, 1, 1);

        final Activity mark = TeacherTestSupport.start(shadowOf(guide).getNextStartedActivity());
        TeacherTestSupport.await(() -> TeacherTestSupport.find(mark.findViewById(R.id.cw_question), RadioButton.class) != null);
        mark.findViewById(R.id.btn_question_collect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_collect_correct).performClick();
        final List<?> collections = (List<?>) ((Map<?, ?>) server.store.get("teacher")).get("collections");
        TeacherTestSupport.await(() -> collections.size() == 1);
        assertEquals("standard_answer", ((Map<?, ?>) collections.get(0)).get("type"));

        TeacherTestSupport.find(mark.findViewById(R.id.cw_question), RadioButton.class).performClick();
        mark.findViewById(R.id.btn_next).performClick();

        final Map<?, ?> answer = (Map<?, ?>) ((List<?>) ((Map<?, ?>) ((List<?>) ((Map<?, ?>) ((Map<?, ?>)
                server.store.get("teacher")).get("stu_marks")).get("e1")).get(0)).get("answers")).get(0);
        TeacherTestSupport.await(() -> ((Number) answer.get("score")).floatValue() == 2f);
    }
}
