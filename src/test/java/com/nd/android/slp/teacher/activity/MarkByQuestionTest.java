package com.nd.android.slp.teacher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.nd.android.slp.teacher.testsupport.TeacherTestSupport;
import com.nd.android.slp.teacher.widget.dialog.CompleteMarkTipDialog;
import com.nd.sdp.android.slp.teacher.res.R;
import com.nd.standin.RestServer;
import com.nd.standin.im.ContentServer;
import com.nd.testsupport.AppStart;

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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: an exam is marked by question, one question for every student in turn; completing is refused while a question is unmarked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h640dp-land-mdpi") // the tablet's screen, where the marking and dialogs are checked on screen
public class MarkByQuestionTest {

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
    @SuppressWarnings("unchecked")
    public void marksQuestionByQuestionThenCompletes() throws Exception {
        // the first student's answer to q1 is two 360x120 pictures
        ContentServer.install(server).put("a2", "/img/a2.png", AppStart.png(360, 120, 0));
        String picture = "{\"url\":\"" + ContentServer.baseUrl(server) + "/v0.1/download?path=/img/a2.png\"}";
        ((Map<String, Object>) ((List<?>) TeacherTestSupport.stuMarks(server).get(0).get("answers")).get(0)).put("answer",
                "{\"data\":[" + picture + "," + picture + "]}");
        final Activity overview = TeacherTestSupport.openExamOverview();

        AppStart.tap(overview, overview.findViewById(R.id.btn_each_topic));
        final Activity guide = TeacherTestSupport.start(shadowOf(overview).getNextStartedActivity());
        TeacherTestSupport.await(() -> TeacherTestSupport.find(guide.findViewById(R.id.qnv_question), Button.class) != null);
        AppStart.tap(guide, TeacherTestSupport.find(guide.findViewById(R.id.qnv_question), Button.class));
        final Activity mark = TeacherTestSupport.start(shadowOf(guide).getNextStartedActivity());
        final Button collect = (Button) mark.findViewById(R.id.btn_question_collect);
        TeacherTestSupport.await(() -> "Add to collection".contentEquals(collect.getText()));
        final ViewGroup grid = (ViewGroup) mark.findViewById(R.id.gv_image);
        TeacherTestSupport.await(() -> grid.getChildCount() == 2 && drawn(grid.getChildAt(0)) != null && drawn(grid.getChildAt(1)) != null);
        AppStart.idle(); // lays the grid out around the pictures
        RectF shown = drawn(grid.getChildAt(0)), next = drawn(grid.getChildAt(1));
        assertTrue(shown + " in a grid " + grid.getHeight() + " high", shown.height() >= 100 && grid.getChildAt(0).getBottom() <= grid.getHeight()); // the picture shows whole at a readable size
        assertTrue(shown + " touches " + next, shown.right < next.left); // and apart from the next one
        assertNotEquals(((BitmapDrawable) collect.getBackground()).getBitmap().getPixel(0, 0), collect.getCurrentTextColor());
        assertEquals("Results", ((Button) mark.findViewById(R.id.btn_func)).getText().toString()); // the results button says what it opens

        Intent toResult = scoreBothStudents(mark);
        RadioButton chosen = TeacherTestSupport.find(mark.findViewById(R.id.cw_question), RadioButton.class);
        RadioButton other = (RadioButton) ((ViewGroup) chosen.getParent()).getChildAt(1);
        assertTrue(chosen.isChecked() && !other.isChecked());
        assertNotEquals(TeacherTestSupport.centrePixel(other.getButtonDrawable()), TeacherTestSupport.centrePixel(chosen.getButtonDrawable())); // a chosen score is drawn unlike the others
        Activity result = TeacherTestSupport.start(toResult);
        result.findViewById(R.id.btn_complete_mark).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof CompleteMarkTipDialog);
        AppStart.idle(); // lays the dialog out
        AppStart.assertUsable(tip.findViewById(R.id.btn_cancel)); // the tip holds its message and buttons
        tip.findViewById(R.id.btn_ok).performClick();

        shadowOf(mark).receiveResult(toResult, Activity.RESULT_OK, shadowOf(result).getResultIntent());
        result = TeacherTestSupport.start(scoreBothStudents(mark));
        final List<Map<?, ?>> marks = TeacherTestSupport.stuMarks(server); // the app has had the replies of both questions' marks by now
        assertEquals("unmark", marks.get(0).get("status"));
        result.findViewById(R.id.btn_complete_mark).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        TeacherTestSupport.await(() -> "marked".equals(marks.get(0).get("status")) && "marked".equals(marks.get(1).get("status")));
    }

    /** Where the grid cell's loaded picture is drawn in the window, or null while it loads. */
    private static RectF drawn(android.view.View cell) {
        ImageView picture = (ImageView) cell.findViewById(R.id.iv_item_gridview);
        if (!(picture.getDrawable() instanceof BitmapDrawable) || picture.getDrawable().getIntrinsicWidth() != 360) {
            return null;
        }
        RectF at = new RectF(picture.getDrawable().getBounds());
        picture.getImageMatrix().mapRect(at);
        int[] window = new int[2];
        picture.getLocationInWindow(window);
        at.offset(window[0] + picture.getPaddingLeft(), window[1] + picture.getPaddingTop());
        return at;
    }

    /** Scores the shown question for the first and the second student, then opens the result; returns its intent. */
    private static Intent scoreBothStudents(Activity mark) throws Exception {
        TeacherTestSupport.scoreAndPress(mark, "1", R.id.btn_next);
        TeacherTestSupport.scoreAndPress(mark, "2", R.id.btn_func);
        TeacherTestSupport.await(() -> shadowOf(mark).peekNextStartedActivity() != null);
        return shadowOf(mark).getNextStartedActivity();
    }
}
