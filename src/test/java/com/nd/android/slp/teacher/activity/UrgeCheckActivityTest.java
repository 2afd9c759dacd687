package com.nd.android.slp.teacher.activity;

import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.slp.teacher.testsupport.TeacherTestSupport;
import com.nd.sdp.android.slp.teacher.res.R;
import com.nd.standin.RestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Job 7: precision teaching picks class, student and unit test, shows quota resources and urges the student. */
@RunWith(RobolectricTestRunner.class)
public class UrgeCheckActivityTest {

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
        TeacherTestSupport.await(() -> classes.getExpandableListAdapter() != null
                && classes.getExpandableListAdapter().getChildrenCount(0) == 2);
        ExpandableListAdapter adapter = classes.getExpandableListAdapter();
        adapter.getChildView(0, 0, false, null, classes).performClick();

        final Button urge = (Button) activity.findViewById(R.id.btn_onekey_urge);
        final ListView improve = (ListView) activity.findViewById(R.id.lv_improve_resources);
        TeacherTestSupport.await(() -> urge.isEnabled() && improve.getAdapter().getCount() == 1);
        // the student's first unit test is picked when the list arrives
        assertEquals("Addition-Addition quiz", ((TextView) activity.findViewById(R.id.tv_unittest_name)).getText().toString());
        urge.performClick();
        TeacherTestSupport.await(() -> !urge.isEnabled());
        Map<?, ?> urges = (Map<?, ?>) ((Map<?, ?>) server.store.get("teacher")).get("urges");
        assertEquals(false, ((Map<?, ?>) urges.get("u1/2001")).get("has_urges"));
    }
}
