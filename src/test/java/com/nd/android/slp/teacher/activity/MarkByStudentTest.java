package com.nd.android.slp.teacher.activity;

import android.app.Activity;
import android.widget.Button;
import android.widget.RadioButton;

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

import static org.robolectric.Shadows.shadowOf;

/** Job 3: an exam is marked student by student, the result is shown and the marking is completed. */
@RunWith(RobolectricTestRunner.class)
public class MarkByStudentTest {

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
    public void marksThenCompletesTheExam() throws Exception {
        final Activity overview = TeacherTestSupport.openExamOverview();

        overview.findViewById(R.id.btn_each_topic).performClick();
        final Activity guide = TeacherTestSupport.start(shadowOf(overview).getNextStartedActivity());
        TeacherTestSupport.await(() -> TeacherTestSupport.find(guide.findViewById(R.id.qnv_question), Button.class) != null);
        TeacherTestSupport.find(guide.findViewById(R.id.qnv_question), Button.class).performClick();

        final Activity mark = TeacherTestSupport.start(shadowOf(guide).getNextStartedActivity());
        TeacherTestSupport.await(() -> TeacherTestSupport.find(mark.findViewById(R.id.cw_question), RadioButton.class) != null);
        TeacherTestSupport.find(mark.findViewById(R.id.cw_question), RadioButton.class).performClick();
        mark.findViewById(R.id.btn_func).performClick();
        TeacherTestSupport.await(() -> shadowOf(mark).peekNextStartedActivity() != null);

        final Activity result = TeacherTestSupport.start(shadowOf(mark).getNextStartedActivity());
        result.findViewById(R.id.btn_complete_mark).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        final List<?> marks = (List<?>) ((Map<?, ?>) ((Map<?, ?>) server.store.get("teacher")).get("stu_marks")).get("e1");
        TeacherTestSupport.await(() -> "marked".equals(((Map<?, ?>) marks.get(0)).get("status"))
                && "marked".equals(((Map<?, ?>) marks.get(1)).get("status")));
    }
}
