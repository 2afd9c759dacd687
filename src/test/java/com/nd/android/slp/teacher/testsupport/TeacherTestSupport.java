package com.nd.android.slp.teacher.testsupport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.slp.PullToRefreshListView;
import com.nd.android.slp.teacher.activity.ExamCenterActivity;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.sdp.android.slp.teacher.res.R;
import com.nd.standin.RestServer;
import com.nd.standin.teacher.TeacherService;
import com.nd.testsupport.AppStart;

import nd.sdp.android.im.testsupport.ImStart;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.nd.android.slp.teacher.component.SlpTeacherComponent.ID_SLP_TEACHER_COMPONENT;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the teacher stand-in service with the test data and points the app's settings at it, then opens
 * teacher pages the way the app does: AppFactory.goPage of cmp://com.nd.slp.hd.teacher/&lt;page&gt;.
 */
public final class TeacherTestSupport {

    public static final String CMP = "cmp://com.nd.slp.hd.teacher/";

    private TeacherTestSupport() {
    }

    /**
     * The teacher component's settings api_base_url and web_base_url point at the stand-in; the app reads them when
     * it starts, so call it in @BeforeClass.
     */
    public static RestServer pointSettings() throws Exception {
        RestServer server = AppStart.server();
        AppStart.pointProperty(ID_SLP_TEACHER_COMPONENT, "api_base_url", TeacherService.install(server));
        AppStart.pointProperty(ID_SLP_TEACHER_COMPONENT, "web_base_url", server.baseUrl() + "/web/");
        return server;
    }

    /** Fresh data for each test, caches emptied as at sign-out, the data's teacher signed in, the settings pointed. */
    public static RestServer startServer() throws Exception {
        DisplayHelper.clearCaches();
        ImStart.signIn(10000); // the data's teacher, whose token its "tokens" map names
        RestServer server = AppStart.server();
        server.store.remove("teacher");
        server.loadData(new File(TeacherTestSupport.class
                .getResource("/com/nd/android/slp/teacher/standin-teacher.json").toURI()));
        return pointSettings(); // the stand-in installed on the fresh data
    }

    /** Opens a page through the framework from a host activity and returns the started activity. */
    public static <T extends Activity> T open(String pageAndQuery) {
        return AppStart.goPage(Robolectric.buildActivity(Activity.class).setup().get(), CMP + pageAndQuery);
    }

    /** Opens the exam center (mark.online), picks its second exam and returns the exam overview once its questions show. */
    public static Activity openExamOverview() throws Exception {
        final ExamCenterActivity center = open("mark.online");
        final ListView papers = ((PullToRefreshListView) center.getSupportFragmentManager().findFragmentByTag("0")
                .getView().findViewById(R.id.lv_term)).getRefreshableView();
        await(() -> papers.getAdapter().getCount() == 3);
        papers.performItemClick(papers, 1, 1);
        final Activity overview = start(shadowOf(center).getNextStartedActivity());
        await(() -> find(overview.findViewById(R.id.qnv_question), Button.class) != null);
        return overview;
    }

    /** On a marking screen showing answer number {@code shown}: scores it with its first mark item, then presses {@code button}. */
    public static void scoreAndPress(final Activity mark, final String shown, int button) throws Exception {
        final TextView current = (TextView) mark.findViewById(R.id.tv_question_current);
        await(() -> shown.equals(current.getText().toString()) && find(mark.findViewById(R.id.cw_question), RadioButton.class) != null);
        RadioButton score = find(mark.findViewById(R.id.cw_question), RadioButton.class);
        AppStart.assertUsable(score);
        score.performClick();
        Thread.sleep(500); // the screens drop a second click on a button within 500 ms (ViewRepeatClickListener)
        mark.findViewById(button).performClick();
    }

    /** The stand-in's marking records of exam e1, one a student. */
    @SuppressWarnings("unchecked")
    public static List<Map<?, ?>> stuMarks(RestServer server) {
        return (List<Map<?, ?>>) ((Map<?, ?>) ((Map<?, ?>) server.store.get("teacher")).get("stu_marks")).get("e1");
    }

    /** Starts the activity of an intent the app fired. */
    public static Activity start(Intent intent) {
        return AppStart.start(intent);
    }

    /** Runs the main looper until the condition holds (replies come back from the stand-in), at most 30 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        AppStart.await(condition);
    }

    /** The colour at the centre of the art now drawn (a placeholder is one solid shape). */
    public static int centrePixel(Drawable art) {
        Bitmap bitmap = ((BitmapDrawable) art.getCurrent()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The first descendant of the given type, or null. */
    public static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V hit = find(((ViewGroup) root).getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
