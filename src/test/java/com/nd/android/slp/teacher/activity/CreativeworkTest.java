package com.nd.android.slp.teacher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.slp.PullToRefreshListView;
import com.nd.android.slp.teacher.testsupport.TeacherTestSupport;
import com.nd.sdp.android.slp.teacher.res.R;
import com.nd.standin.RestServer;
import com.nd.testsupport.AppStart;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the creative works tab lists works, deletes one, and a work is marked with tag scores and a remark. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h640dp-land-mdpi") // the tablet's screen, where the marking and dialogs are checked on screen
public class CreativeworkTest {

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
    public void listsDeletesAndMarksWorks() throws Exception {
        final ExamCenterActivity center = TeacherTestSupport.open("mark.online");
        center.findViewById(R.id.rb_creative_work).performClick();
        TeacherTestSupport.await(() -> center.findViewById(R.id.lv_creative_work) != null);
        final ListView works = ((PullToRefreshListView) center.findViewById(R.id.lv_creative_work)).getRefreshableView();
        TeacherTestSupport.await(() -> works.getAdapter() != null && works.getAdapter().getCount() == 3);

        settle(); // the filter spinners' first selections reload the list once more
        TeacherTestSupport.await(() -> works.getAdapter().getCount() == 3);
        works.getAdapter().getView(1, null, works).findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        TeacherTestSupport.await(() -> works.getAdapter().getCount() == 2);
        assertEquals(1, ((List<?>) teacher().get("creativeworks")).size());

        settle(); // the row buttons ignore a second click within 500 ms
        works.getAdapter().getView(1, null, works).findViewById(R.id.btn_mark).performClick();
        Intent intent = shadowOf(center).getNextStartedActivity();
        final CreativeworkMarkActivity mark = (CreativeworkMarkActivity) TeacherTestSupport.start(intent);
        TeacherTestSupport.await(() -> mark.findViewById(R.id.et_score) != null
                && "Roses are red".equals(((android.widget.TextView) mark.findViewById(R.id.tv_answer_content)).getText().toString()));
        ViewGroup students = (ViewGroup) mark.findViewById(R.id.elv_class_student);
        View second = students.getChildAt(2); // the class, then its students
        assertTrue(second.getBottom() <= students.getHeight()); // the list shows the row
        AppStart.tap(mark, second);
        TeacherTestSupport.await(() -> "Rain on the roof".equals(((TextView) mark.findViewById(R.id.tv_answer_content)).getText().toString()));
        AppStart.assertUsable(mark.findViewById(R.id.tv_attachment)); // the labels above the work's and the answer's attachments
        View answerLabel = mark.findViewById(R.id.tv_answer_attachment);
        AppStart.bringOnScreen(answerLabel);
        AppStart.assertUsable(answerLabel);
        ViewGroup tags = (ViewGroup) mark.findViewById(R.id.llyt_tags_score);
        for (int i = 0; i < 2; i++) { // every tag's title and score field
            View tag = tags.getChildAt(i);
            AppStart.bringOnScreen(tag);
            AppStart.assertUsable(tag.findViewById(R.id.tv_tags_title));
            type(mark, tag.findViewById(R.id.et_score), i == 0 ? "8" : "4");
        }
        type(mark, mark.findViewById(R.id.et_comment), "Nice rhyme");
        View area = mark.findViewById(R.id.llyt_titile_area);
        AppStart.bringOnScreen(area);
        int expanded = TeacherTestSupport.centrePixel(((ImageView) mark.findViewById(R.id.iv_expand)).getDrawable());
        AppStart.tap(mark, area); // hides the requirement
        assertNotEquals(expanded, TeacherTestSupport.centrePixel(((ImageView) mark.findViewById(R.id.iv_expand)).getDrawable())); // the arrow tells the states apart
        mark.findViewById(R.id.btn_func).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        com.nd.testsupport.AppStart.idle(); // lays the dialog out
        TextView message = (TextView) confirm.findViewById(R.id.tv_message);
        com.nd.testsupport.AppStart.assertUsable(message); // the dialog holds its message and buttons
        com.nd.testsupport.AppStart.assertUsable(confirm.findViewById(R.id.btn_cancel));
        assertTrue(message.getLayout().getHeight() <= message.getHeight());
        confirm.findViewById(R.id.btn_ok).performClick();

        final Map<?, ?> detail = (Map<?, ?>) ((Map<?, ?>) teacher().get("creativework_mark_details")).get("w2/2002");
        TeacherTestSupport.await(() -> "marked".equals(detail.get("status")));
        assertEquals(12.0, ((Number) detail.get("score")).doubleValue(), 0.001);
        assertEquals("Nice rhyme", detail.get("remark"));
        final View sign = students.getChildAt(2).findViewById(R.id.iv_marked);
        TeacherTestSupport.await(sign::isShown); // the reply marks the row
        AppStart.assertUsable(sign); // the marked student's sign shows beside the name
        AppStart.assertApart(sign, students.getChildAt(2).findViewById(R.id.tv_student));
    }

    @Test
    public void aScoreTypedFromItsPointIsKept() throws Exception {
        final CreativeworkMarkActivity mark = openPoemMark();
        EditText score = (EditText) ((ViewGroup) mark.findViewById(R.id.llyt_tags_score)).getChildAt(0).findViewById(R.id.et_score);
        score.setText("");
        score.getText().append("."); // typed key by key: ".", then "5"
        score.getText().append("5");
        assertEquals(".5", score.getText().toString());
    }

    @Test
    public void markGoesToTheStudentItWasGivenForEvenAfterAnotherIsPicked() throws Exception {
        final CreativeworkMarkActivity mark = openPoemMark();
        final TextView answer = (TextView) mark.findViewById(R.id.tv_answer_content);
        final ViewGroup students = (ViewGroup) mark.findViewById(R.id.elv_class_student);
        AppStart.tap(mark, students.getChildAt(2));
        TeacherTestSupport.await(() -> "Rain on the roof".equals(answer.getText().toString()));
        ViewGroup tags = (ViewGroup) mark.findViewById(R.id.llyt_tags_score);
        for (int i = 0; i < 2; i++) {
            type(mark, tags.getChildAt(i).findViewById(R.id.et_score), i == 0 ? "8" : "4");
        }
        mark.findViewById(R.id.btn_func).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // the teacher picks the first student again before the mark's reply comes back
        Thread.sleep(500); // the rows ignore a second click within 500 ms
        students.getChildAt(1).performClick();
        final Map<?, ?> details = (Map<?, ?>) teacher().get("creativework_mark_details");
        TeacherTestSupport.await(() -> "marked".equals(((Map<?, ?>) details.get("w2/2002")).get("status")));
        settle(); // the reply is handled
        assertEquals("Roses are red", answer.getText().toString());
        assertFalse(students.getChildAt(1).findViewById(R.id.iv_marked).isShown());
    }

    @Test
    public void aWorkNobodyHandedInOpensWithItsRequirement() throws Exception {
        ((Map) teacher().get("creativework_marks")).put("w2", new ArrayList<>()); // no student has handed in yet
        final CreativeworkMarkActivity mark = startPoemMark();
        TeacherTestSupport.await(() -> "Write a poem".equals(((TextView) mark.findViewById(R.id.tv_require_content)).getText().toString()));
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading tip goes
    }

    /** Opens the marking screen of the list's third work, "A poem", once its first answer and score fields show. */
    private static CreativeworkMarkActivity openPoemMark() throws Exception {
        final CreativeworkMarkActivity mark = startPoemMark();
        TeacherTestSupport.await(() -> "Roses are red".equals(((TextView) mark.findViewById(R.id.tv_answer_content)).getText().toString())
                && ((ViewGroup) mark.findViewById(R.id.llyt_tags_score)).getChildCount() > 0);
        return mark;
    }

    /** Starts the marking screen of the list's third work, "A poem". */
    private static CreativeworkMarkActivity startPoemMark() throws Exception {
        final ExamCenterActivity center = TeacherTestSupport.open("mark.online");
        center.findViewById(R.id.rb_creative_work).performClick();
        TeacherTestSupport.await(() -> center.findViewById(R.id.lv_creative_work) != null);
        final ListView works = ((PullToRefreshListView) center.findViewById(R.id.lv_creative_work)).getRefreshableView();
        TeacherTestSupport.await(() -> works.getAdapter() != null && works.getAdapter().getCount() == 3);
        settle();
        TeacherTestSupport.await(() -> works.getAdapter().getCount() == 3);
        works.getAdapter().getView(2, null, works).findViewById(R.id.btn_mark).performClick();
        return (CreativeworkMarkActivity) TeacherTestSupport.start(shadowOf(center).getNextStartedActivity());
    }

    /** Scrolls the field into the window, taps it and types into it once it has the focus. */
    private static void type(Activity activity, View field, String text) {
        AppStart.bringOnScreen(field);
        AppStart.tap(activity, field);
        assertTrue(field.isFocused());
        ((EditText) field).setText(text);
        AppStart.assertUsable(field);
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            com.nd.testsupport.AppStart.idle();
            Thread.sleep(20);
        }
    }

    private Map<?, ?> teacher() {
        return (Map<?, ?>) server.store.get("teacher");
    }
}
