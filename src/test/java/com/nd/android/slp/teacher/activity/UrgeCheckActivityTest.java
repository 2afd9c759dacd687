/*
 * Exercises UrgeCheckActivity, opened as "precision.teaching", against the server's class,
 * student, unit-test and urge data. The first test picks the first student and checks that the
 * resources and the unit test load and that the unit-test popup is opaque. It then urges and
 * checks the server's urge record. The second test picks a student with no unit tests and checks
 * that the empty notice covers the previous student's rows, so tapping the urge button stores
 * nothing.
 */
package com.nd.android.slp.teacher.activity;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.slp.teacher.testsupport.TeacherTestSupport;
import com.nd.sdp.android.slp.teacher.res.R;
import com.nd.standin.RestServer;
import com.nd.testsupport.AppStart;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: precision teaching picks class, student and unit test, shows quota resources and urges the student. */
@RunWith(RobolectricTestRunner.class)
public class UrgeCheckActivityTest {

    /**
     * Read after urging to inspect the urges map under "teacher".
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
    public void picksStudentAndUnittestThenUrges() throws Exception {
        final UrgeCheckActivity activity = TeacherTestSupport.open("precision.teaching");
        final ExpandableListView classes = (ExpandableListView) activity.findViewById(R.id.elv_class_student);
        // Group 0 must hold two students, Student Li and Student Zhao, as the second test names
        // them.
        TeacherTestSupport.await(() -> classes.getExpandableListAdapter() != null
                && classes.getExpandableListAdapter().getChildrenCount(0) == 2);
        ExpandableListAdapter adapter = classes.getExpandableListAdapter();
        // Builds the row through the adapter rather than from the list, so its colours can be read
        // without layout.
        View row = adapter.getChildView(0, 0, false, null, classes);
        // The text colour must differ from the row background, so the name can be read.
        assertNotEquals(((ColorDrawable) row.getBackground()).getColor(),
                ((TextView) row.findViewById(R.id.tv_student)).getCurrentTextColor());
        row.performClick();

        final Button urge = (Button) activity.findViewById(R.id.btn_onekey_urge);
        final ListView improve = (ListView) activity.findViewById(R.id.lv_improve_resources);
        // The urge button turns enabled and the improve list holds one resource once the picked
        // student's unit test has loaded.
        TeacherTestSupport.await(() -> urge.isEnabled() && improve.getAdapter() != null && improve.getAdapter().getCount() == 1);
        // the resource's learning progress shows as a bar
        android.widget.GridView enhance = (android.widget.GridView) activity.findViewById(R.id.gv_enhan_resources);
        // The bar has to be determinate to show a progress value rather than a spinner.
        assertFalse(((android.widget.ProgressBar) enhance.getAdapter().getView(0, null, enhance)
                .findViewById(R.id.pb_learning_progress)).isIndeterminate());
        // the student's first unit test is picked when the list arrives
        assertEquals("Addition-Addition quiz", ((TextView) activity.findViewById(R.id.tv_unittest_name)).getText().toString());
        // a tap on the arrow opens the unit-test list, opaque over the resources
        AppStart.tap(activity, activity.findViewById(R.id.llyt_unittest_info).findViewById(R.id.iv_indicator));
        // Robolectric's application shadow keeps the most recent popup window.
        PopupWindow unittests = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(unittests != null && unittests.isShowing());
        // An opaque background keeps the resources beneath from showing through the list.
        assertEquals(PixelFormat.OPAQUE, unittests.getContentView().getBackground().getOpacity());
        // Dismissed so the popup is out of the way before the urge click.
        unittests.dismiss();
        urge.performClick();
        // The button turning disabled marks that the urge was sent.
        TeacherTestSupport.await(() -> !urge.isEnabled());
        Map<?, ?> urges = (Map<?, ?>) ((Map<?, ?>) server.store.get("teacher")).get("urges");
        // The stored record under the key "u1/2001" must have has_urges false after the urge.
        assertEquals(false, ((Map<?, ?>) urges.get("u1/2001")).get("has_urges"));
    }

    @Test
    public void studentWithoutUnittestsShowsNoUnittest() throws Exception {
        final UrgeCheckActivity activity = TeacherTestSupport.open("precision.teaching");
        final ExpandableListView classes = (ExpandableListView) activity.findViewById(R.id.elv_class_student);
        final Button urge = (Button) activity.findViewById(R.id.btn_onekey_urge);
        final ListView improve = (ListView) activity.findViewById(R.id.lv_improve_resources);
        // the first student (Student Li) is picked when the classes arrive: his unit test and its resources show
        TeacherTestSupport.await(() -> urge.isEnabled() && improve.getAdapter() != null && improve.getAdapter().getCount() == 1);

        // Child 1 of group 0 is built through the adapter and clicked directly.
        classes.getExpandableListAdapter().getChildView(0, 1, false, null, classes).performClick(); // Student Zhao, none
        final View empty = activity.findViewById(R.id.tv_empty_unittests);
        // isShown also needs every parent to be visible, so this waits until the notice is really
        // on screen.
        TeacherTestSupport.await(empty::isShown);
        assertTrue(AppStart.texts(activity).contains("No unit test"));
        // it lies over Student Li's unit test row and resource lists, and a tap on his Remind button reaches nothing
        Rect over = new Rect();
        // Global visible rects share one coordinate space, so views in different parents compare
        // directly.
        empty.getGlobalVisibleRect(over);
        for (int id : new int[] {R.id.llyt_unittest_info, R.id.gv_enhan_resources, R.id.lv_improve_resources}) {
            Rect under = new Rect();
            activity.findViewById(id).getGlobalVisibleRect(under);
            // Each area must lie inside the notice's rect, so the notice covers it fully.
            assertTrue(over.contains(under));
        }
        // The check below that the urges map is empty is what shows the tap never reached the
        // button.
        AppStart.tap(activity, urge);
        // The urges map is read anew from the store here and must hold no entry.
        assertTrue(((Map<?, ?>) ((Map<?, ?>) server.store.get("teacher")).get("urges")).isEmpty());
    }
}
