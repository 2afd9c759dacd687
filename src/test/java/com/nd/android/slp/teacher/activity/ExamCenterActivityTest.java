package com.nd.android.slp.teacher.activity;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.slp.PullToRefreshListView;
import com.nd.android.slp.teacher.testsupport.TeacherTestSupport;
import com.nd.component.slp.hd.MainContainerActivity;
import com.nd.sdp.android.slp.teacher.res.R;
import com.nd.testsupport.AppStart;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the exam center (mark.online) lists the server's exams by tab and searches them. */
@RunWith(RobolectricTestRunner.class)
public class ExamCenterActivityTest {

    @BeforeClass
    public static void settings() throws Exception {
        TeacherTestSupport.pointSettings(); // the app reads the stand-in's address when it starts
    }

    @Before
    public void setUp() throws Exception {
        TeacherTestSupport.startServer();
    }

    @Test
    public void mainContainerShowsExamCenterTab() throws Exception {
        final MainContainerActivity main = AppStart.launchMain().get();
        TeacherTestSupport.await(() -> AppStart.texts(main).contains("Term test B"));
        assertTrue(AppStart.texts(main).contains("Term test A"));
    }

    @Test
    public void listsExamsByTabAndSearchesByTitle() throws Exception {
        final ExamCenterActivity activity = TeacherTestSupport.open("mark.online");
        // term tests: two of the three exams; the list's first row is the pull header
        awaitRows(activity, "0", 2);

        activity.findViewById(R.id.rb_unit).performClick();
        awaitRows(activity, "1", 1);
        activity.findViewById(R.id.rb_quality).performClick(); // none: the list's place says so
        TeacherTestSupport.await(() -> AppStart.texts(activity).contains("No data yet"));

        activity.findViewById(R.id.rb_term).performClick();
        activity.findViewById(R.id.ibtn_search_entrance).performClick();
        ((android.widget.EditText) activity.findViewById(R.id.et_search)).setText("B");
        AppStart.tap(activity, activity.findViewById(R.id.ibtn_search)); // beside the field, not under it
        awaitRows(activity, "0", 1);
        assertEquals("Term test B", ((com.nd.android.slp.teacher.entity.PaperInfo)
                list(activity, "0").getItemAtPosition(1)).getTitle());
    }

    @Test
    public void recreatedScreenStillOpensTabsNeverShownBefore() throws Exception {
        ExamCenterActivity opened = TeacherTestSupport.open("mark.online");
        // as a turn of the tablet does: the screen is rebuilt from its saved state, only tab 0 added so far
        ActivityController<ExamCenterActivity> screen =
                Robolectric.buildActivity(ExamCenterActivity.class, opened.getIntent()).setup();
        awaitRows(screen.get(), "0", 2);
        screen.recreate();
        final ExamCenterActivity activity = screen.get();
        awaitRows(activity, "0", 2);
        activity.findViewById(R.id.rb_unit).performClick();
        awaitRows(activity, "1", 1);
    }

    private static ListView list(ExamCenterActivity activity, String tab) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tab);
        return ((PullToRefreshListView) fragment.getView().findViewById(R.id.lv_term)).getRefreshableView();
    }

    private static void awaitRows(final ExamCenterActivity activity, final String tab, final int rows) throws Exception {
        TeacherTestSupport.await(() -> list(activity, tab).getAdapter() != null
                && list(activity, tab).getAdapter().getCount() == rows + 1);
    }
}
