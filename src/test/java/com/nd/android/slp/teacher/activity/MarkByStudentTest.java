/*
 * Walks one student's marking from end to end: from the exam overview to the student list, into
 * the marking screen, then to the result screen twice. Each next activity is started from the
 * intent the previous one recorded, since Robolectric only records started intents. On the first
 * visit to the result screen one of two answers is scored, so no score shows and the complete
 * button is disabled. Once the second answer is scored, completing sets the first stored student
 * to marked with score 5 and leaves the second unmarked.
 */
package com.nd.android.slp.teacher.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.slp.PullToRefreshListView;
import com.nd.android.slp.teacher.testsupport.TeacherTestSupport;
import com.nd.sdp.android.slp.teacher.res.R;
import com.nd.standin.RestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: an exam is marked student by student: collect an answer as a standard answer, score each of the student's answers by the standard, complete the student's marking (refused, with no score shown, while an answer is unmarked). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h640dp-land-mdpi") // the tablet's screen, where the marking and dialogs are checked on screen
public class MarkByStudentTest {

    /**
     * Kept so the test can read the collections and student marks the app saved.
     */
    private RestServer server;

    @BeforeClass
    public static void settings() throws Exception {
        TeacherTestSupport.pointSettings(); // the app reads the stand-in's address when it starts
    }

    @Before
    public void setUp() throws Exception {
        server = TeacherTestSupport.startServer();
    }

    @Test
    public void marksAStudentThenCompletes() throws Exception {
        final Activity overview = TeacherTestSupport.openExamOverview();

        overview.findViewById(R.id.btn_each_portion).performClick();
        final Activity guide = TeacherTestSupport.start(shadowOf(overview).getNextStartedActivity());
        final ListView students = ((PullToRefreshListView) guide.findViewById(R.id.lv_stu_marks)).getRefreshableView();
        // The click at position 1 opens the student stored first in stuMarks, as the final checks
        // on marks.get(0) show.
        TeacherTestSupport.await(() -> students.getAdapter() != null && students.getAdapter().getCount() == 3);
        students.performItemClick(students, 1, 1);

        final Activity mark = TeacherTestSupport.start(shadowOf(guide).getNextStartedActivity());
        // The score radio buttons inside cw_question appear only once the question has loaded,
        // which signals that marking can begin.
        TeacherTestSupport.await(() -> TeacherTestSupport.find(mark.findViewById(R.id.cw_question), RadioButton.class) != null);
        mark.findViewById(R.id.btn_question_collect).performClick();
        // Choosing the correct-answer option in the collect dialog must store exactly one
        // collection, of type standard_answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_collect_correct).performClick();
        final List<?> collections = (List<?>) ((Map<?, ?>) server.store.get("teacher")).get("collections");
        TeacherTestSupport.await(() -> collections.size() == 1);
        assertEquals("standard_answer", ((Map<?, ?>) collections.get(0)).get("type"));

        assertEquals("Results", ((android.widget.Button) mark.findViewById(R.id.btn_func)).getText().toString()); // the results button says what it opens
        // Scores the first answer with "1" and moves on, after which the question counter reads 2.
        TeacherTestSupport.scoreAndPress(mark, "1", R.id.btn_next);
        TeacherTestSupport.await(() -> "2".equals(((TextView) mark.findViewById(R.id.tv_question_current)).getText().toString()));
        Thread.sleep(500); // the screens drop a second click on a button within 500 ms (ViewRepeatClickListener)
        mark.findViewById(R.id.btn_func).performClick();
        TeacherTestSupport.await(() -> shadowOf(mark).peekNextStartedActivity() != null);
        Activity result = TeacherTestSupport.start(shadowOf(mark).getNextStartedActivity());
        // While the second answer is unmarked, the score shows "--" rather than a partial total.
        assertEquals("Score: --", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        assertFalse(result.findViewById(R.id.btn_complete_mark).isEnabled());

        // The marking screen is still on question 2; that answer is scored with "2" and the
        // results are opened again.
        TeacherTestSupport.scoreAndPress(mark, "2", R.id.btn_func);
        TeacherTestSupport.await(() -> shadowOf(mark).peekNextStartedActivity() != null);
        result = TeacherTestSupport.start(shadowOf(mark).getNextStartedActivity());
        // With both answers scored, the total reads 5 and completing is allowed.
        assertEquals("Score: 5", ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        assertTrue(result.findViewById(R.id.btn_complete_mark).isEnabled());
        result.findViewById(R.id.btn_complete_mark).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        final List<Map<?, ?>> marks = TeacherTestSupport.stuMarks(server);
        // The list is fetched once, so the wait relies on its entries being updated where they
        // are.
        TeacherTestSupport.await(() -> "marked".equals(marks.get(0).get("status")));
        assertEquals(5f, ((Number) marks.get(0).get("score")).floatValue(), 0f);
        // Only the student marked here changes; the second stays "unmark".
        assertEquals("unmark", marks.get(1).get("status"));
    }
}
