/*
 * Drives DoubleTeacherActivity under Robolectric against a local REST server, then checks both
 * what the screens show and what the server's store holds afterwards. Each test opens the screen
 * under the key "double.teacher.service" and switches tabs with the radio buttons. Before it
 * touches views that depend on loaded data, it hands a condition to TeacherTestSupport.await.
 * Settings are pointed once per class before any activity exists. A server is started before each
 * test and kept so its store can be read after saves.
 */
package com.nd.android.slp.teacher.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.handmark.pulltorefresh.library.slp.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.slp.PullToRefreshListView;
import com.nd.android.slp.teacher.testsupport.TeacherTestSupport;
import com.nd.android.slp.teacher.widget.dialog.AnswerQuestionDialog;
import com.nd.sdp.android.slp.teacher.res.R;
import com.nd.standin.RestServer;

import nd.sdp.android.im.testsupport.ImStart;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 8: the double-teacher service shows micro-courses and the teaching profile, and answers a FAQ question; each teacher sees and saves their own profile, one without a profile a blank one. */
@RunWith(RobolectricTestRunner.class)
public class DoubleTeacherActivityTest {

    /**
     * Set in setUp so the tests can read server.store, the nested maps under "teacher" where the
     * app's saves are checked.
     */
    private RestServer server;

    @BeforeClass
    public static void settings() throws Exception {
        TeacherTestSupport.pointSettings(); // the app reads the stand-in's address when it starts
    }

    @Before
    public void setUp() throws Exception {
        // Started before each test; the activity opened by that test is the one that talks to it.
        server = TeacherTestSupport.startServer();
    }

    @Test
    public void showsCoursesProfileAndAnswersQuestion() throws Exception {
        // TeacherTestSupport.open takes the screen's key and returns the activity started for it.
        final DoubleTeacherActivity activity = TeacherTestSupport.open("double.teacher.service");
        // The pull-to-refresh wrapper holds the real GridView, so the adapter checks run against
        // that inner view.
        final GridView courses = ((PullToRefreshGridView) activity.findViewById(R.id.gv_micro_course)).getRefreshableView();
        // Requires an adapter and exactly one course, so the size check below runs only once the
        // single course is in the grid.
        TeacherTestSupport.await(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 1);
        com.nd.testsupport.AppStart.idle(); // lays the grid out
        assertTrue(courses.getChildAt(0).findViewById(R.id.ibtn_micro_course_preview).getHeight() >= 48); // the preview shows at a usable size

        // The await below first checks et_edu_age for null, since the tab's views may not exist
        // right after the click.
        activity.findViewById(R.id.rb_edu_specialty).performClick();
        // The default sign-in shows 5 teaching years, the same value the second test expects to
        // stay stored under 10000.
        TeacherTestSupport.await(() -> activity.findViewById(R.id.et_edu_age) != null
                && "5".equals(((EditText) activity.findViewById(R.id.et_edu_age)).getText().toString()));
        final GridView knowledges = (GridView) activity.findViewById(R.id.gv_attr_knowledge);
        com.nd.testsupport.AppStart.idle(); // lays the grid out
        // Child 0 must exist after layout, so the loaded profile is expected to carry at least one
        // knowledge point ahead of the add item.
        View delete = knowledges.getChildAt(0).findViewById(R.id.ibtn_del);
        com.nd.testsupport.AppStart.assertUsable(delete); // the knowledge point's delete button shows its art
        assertEquals("Delete", delete.getContentDescription());
        com.nd.testsupport.AppStart.tap(activity, delete);
        // A count of 1 after one delete means the grid held one point plus the add item before it:
        // 2 - 1 = 1.
        assertEquals(1, knowledges.getAdapter().getCount()); // the add item alone is left

        activity.findViewById(R.id.rb_performance_appraisal).performClick();
        // A rating of 4 on the first bar marks the appraisal data as loaded before any width is
        // measured.
        TeacherTestSupport.await(() -> activity.findViewById(R.id.ratingBar_micro_course_quality) != null
                && ((RatingBar) activity.findViewById(R.id.ratingBar_micro_course_quality)).getRating() == 4);
        for (int id : new int[] {R.id.ratingBar_micro_course_quality, R.id.ratingBar_online_guide_student_evaluate,
                R.id.ratingBar_comprehensive_evaluate}) {
            RatingBar bar = (RatingBar) activity.findViewById(id);
            // The width from layout is compared with an unspecified measure, which gives the bar's
            // natural width; a bar stretched or squeezed by its parent would differ.
            int width = bar.getWidth();
            bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            assertEquals(bar.getMeasuredWidth(), width); // as wide as its five stars
        }

        activity.findViewById(R.id.rb_online_instruction).performClick();
        TeacherTestSupport.await(() -> activity.findViewById(R.id.lv_faq_question) != null);
        final ListView questions = ((PullToRefreshListView) activity.findViewById(R.id.lv_faq_question)).getRefreshableView();
        // Position 1 is used below and the answer is then read from faq_questions index 0, which
        // fits position 0 being the pull header, as in the exam list.
        TeacherTestSupport.await(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 2);
        assertTrue(questions.isShown()); // the list is told of the rows it got, and shows them
        View row = questions.getAdapter().getView(1, null, questions);
        row.findViewById(R.id.btn_answer).performClick();
        // The latest dialog is checked by type, so an unrelated dialog shown first does not end
        // the wait.
        TeacherTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AnswerQuestionDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_answer)).setText("Count one and one");
        // This btn_answer belongs to the dialog, not the row: the same id, looked up in a
        // different view tree.
        dialog.findViewById(R.id.btn_answer).performClick();

        // The map is taken once and kept, so the wait below passes only if the server writes the
        // answer into this same entry.
        final Map<?, ?> faq = (Map<?, ?>) ((List<?>) ((Map<?, ?>) server.store.get("teacher")).get("faq_questions")).get(0);
        TeacherTestSupport.await(() -> "Count one and one".equals(faq.get("answer_content")));
    }

    @Test
    public void aSecondTeacherSeesAndSavesOwnProfile() throws Exception {
        // Signs in as 10001 before opening, so the screen loads that teacher's profile instead of
        // the default one.
        ImStart.signIn(10001);
        final DoubleTeacherActivity activity = TeacherTestSupport.open("double.teacher.service");
        activity.findViewById(R.id.rb_edu_specialty).performClick();
        // 12 is teacher 10001's stored years, unlike the 5 of the default teacher, which shows
        // that the right profile was fetched.
        TeacherTestSupport.await(() -> activity.findViewById(R.id.et_edu_age) != null
                && "12".equals(((EditText) activity.findViewById(R.id.et_edu_age)).getText().toString()));

        ((EditText) activity.findViewById(R.id.et_edu_age)).setText("13");
        activity.findViewById(R.id.btn_save).performClick();
        // master_info maps teacher ids, as strings, to profile maps, while teach_years is held as
        // an Integer.
        final Map<?, ?> profiles = (Map<?, ?>) ((Map<?, ?>) server.store.get("teacher")).get("master_info");
        // Comparing with Integer.valueOf(13) means the typed text "13" must have been saved as a
        // number.
        TeacherTestSupport.await(() -> Integer.valueOf(13).equals(((Map<?, ?>) profiles.get("10001")).get("teach_years")));
        // Teacher 10000's entry still holds 5, so the save wrote only the signed-in teacher's
        // profile.
        assertEquals(5, ((Map<?, ?>) profiles.get("10000")).get("teach_years"));
    }

    @Test
    public void aTeacherWithoutProfileGetsABlankOneAndSavesIt() throws Exception {
        // 10002 has no entry in master_info, which is what the blank-profile path needs.
        ImStart.signIn(10002);
        final DoubleTeacherActivity activity = TeacherTestSupport.open("double.teacher.service");
        activity.findViewById(R.id.rb_edu_specialty).performClick();
        // Waits on the knowledge grid's adapter rather than on the years text, since a blank
        // profile has no distinct value to wait for.
        TeacherTestSupport.await(() -> activity.findViewById(R.id.gv_attr_knowledge) != null
                && ((GridView) activity.findViewById(R.id.gv_attr_knowledge)).getAdapter() != null);
        final Map<?, ?> profiles = (Map<?, ?>) ((Map<?, ?>) server.store.get("teacher")).get("master_info");
        // A blank profile shows 0 teaching years.
        assertEquals("0", ((EditText) activity.findViewById(R.id.et_edu_age)).getText().toString());
        assertFalse(profiles.containsKey("10002")); // reading a missing profile stores nothing

        GridView knowledges = (GridView) activity.findViewById(R.id.gv_attr_knowledge);
        // Position 0 is the add item here because a blank profile has no knowledge points before
        // it.
        knowledges.performItemClick(knowledges, 0, 0); // the add item opens the knowledge tree
        Dialog tree = ShadowDialog.getLatestDialog();
        ListView nodes = (ListView) tree.findViewById(R.id.lv_tree_checkable);
        // Checks the first tree node, so the profile saved below carries one knowledge point.
        nodes.getAdapter().getView(0, null, nodes).findViewById(R.id.cb_node).performClick();
        tree.findViewById(R.id.btn_confirm).performClick();
        ((EditText) activity.findViewById(R.id.et_edu_age)).setText("3");
        activity.findViewById(R.id.btn_save).performClick();
        // The null check guards the cast, because the entry exists only once the save has reached
        // the server.
        TeacherTestSupport.await(() -> profiles.get("10002") != null
                && Integer.valueOf(3).equals(((Map<?, ?>) profiles.get("10002")).get("teach_years")));
        // The new entry records its own id as the string "10002", matching its key.
        assertEquals("10002", ((Map<?, ?>) profiles.get("10002")).get("id"));
    }

    @Test
    public void teachingYearsThatAreNotWholeAreRefused() throws Exception {
        // No sign-in call, so this runs as the default teacher, whose years read 5.
        final DoubleTeacherActivity activity = TeacherTestSupport.open("double.teacher.service");
        activity.findViewById(R.id.rb_edu_specialty).performClick();
        TeacherTestSupport.await(() -> activity.findViewById(R.id.et_edu_age) != null
                && "5".equals(((EditText) activity.findViewById(R.id.et_edu_age)).getText().toString()));

        ((EditText) activity.findViewById(R.id.et_edu_age)).setText("1.5");
        // 1.5 is not a whole number, so the save is refused; the expected toast text is read from
        // resources, so the check holds in any locale.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(activity.getString(R.string.str_input_edu_age_error), ShadowToast.getTextOfLatestToast());
    }
}
