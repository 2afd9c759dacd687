/*
 * Tests three jobs of the main container: tab badges driven by the badge-change event, along with
 * dragging or tapping the badge; the set_tab tab editor; and the show_perform report of stored
 * start timings. The main activity comes from AppStart.launchMain. Pages open through
 * AppStart.goPage at ROUTE followed by the page name. showMeBadge builds a BadgetStatus from a
 * parcel and fires it as a framework event, so the badge reaches the tab the same way the app
 * delivers it.
 */
package com.nd.component.slp.hd;

import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.component.slp.hd.utils.MainComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainComponentJobsTest {
    /**
     * A page name is appended to this route, such as "set_tab".
     */
    private static final String ROUTE = "cmp://com.nd.smartcan.appfactory.demo.main_component/";

    @Test
    public void badgeEventShowsCountOnTabAndDraggingTheBubbleClearsIt() {
        MainContainerActivity activity = AppStart.launchMain().get();
        showMeBadge(activity);

        // The count badge sits in the footer view of the "Me" tab.
        TextView badge = (TextView) AppStart.tab(activity, "Me").findViewById(R.id.main_foot_count_msg);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // "3" is the count string that showMeBadge writes first into the parcel.
        assertEquals("3", badge.getText().toString());

        // A drag gesture: down at (0,0), a move to (300,300), and up at (400,400), 50 ms apart,
        // all sharing down time t. A move this far clears the badge.
        long t = SystemClock.uptimeMillis();
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 300, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400, 400, 0));
        assertNotEquals(View.VISIBLE, badge.getVisibility());
    }

    /** A tap on a tab's badge opens that tab, also after an earlier badge was dragged away. */
    @Test
    public void aTapOnTheBadgeAfterADragOpensItsTab() {
        MainContainerActivity activity = AppStart.launchMain().get();
        showMeBadge(activity);
        TextView badge = (TextView) AppStart.tab(activity, "Me").findViewById(R.id.main_foot_count_msg);
        long t = SystemClock.uptimeMillis();
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 300, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400, 400, 0));
        // A second event shows the badge again after the drag cleared it.
        showMeBadge(activity);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // A plain tap: down and up at the same point, 50 ms apart, as a new gesture with down time
        // t + 200.
        badge.dispatchTouchEvent(MotionEvent.obtain(t + 200, t + 200, MotionEvent.ACTION_DOWN, 5, 5, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(t + 200, t + 250, MotionEvent.ACTION_UP, 5, 5, 0));
        AppStart.idle();
        // After the tap, the tab content includes the text "Me".
        assertTrue(AppStart.texts(AppStart.tabContent(activity)).contains("Me"));
    }

    /** The main component's badge event: a count of 3 on the "Me" tab, with its drag bubble on. */
    private static void showMeBadge(MainContainerActivity activity) {
        // Values are written in the order BadgetStatus.CREATOR reads them back, so changing the
        // order shifts every field after the change.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("3");
        parcel.writeString(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
        parcel.writeByte((byte) 1); // visible
        parcel.writeByte((byte) 1); // drag bubble on
        parcel.writeByte((byte) 0);
        for (int i = 0; i < 5; i++) {
            parcel.writeInt(0);
        }
        parcel.writeFloat(0);
        // Rewinds the parcel. Without this, reading would start at the end of the written data.
        parcel.setDataPosition(0);
        MapScriptable param = new MapScriptable();
        param.put(MainContainerConstant.KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM, BadgetStatus.CREATOR.createFromParcel(parcel));
        // The page name ties the badge to a tab; the asserts find it on "Me".
        param.put(MainContainerConstant.KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME, "me_HomePage");
        AppFactory.instance().triggerEvent(activity, MainContainerConstant.HANDLER_BADGET_CHANGE_EVENT, param);
        // Runs the UI updates the event posted before the caller checks the badge.
        AppStart.idle();
    }

    @Test
    public void tabEditorReordersRemovesAndAddsTabsAndKeepsTheChoiceWhileTheContainerKeepsTheConfiguredTabs() throws Exception {
        MainContainerActivity main = AppStart.launchMain().get();
        DragGridViewActivity editor = AppStart.goPage(main, ROUTE + "set_tab");
        GridView show = (GridView) editor.findViewById(R.id.gv_show_tags);
        GridView more = (GridView) editor.findViewById(R.id.gv_more_tags);
        // The number of tabs before any edit; later positions are counted from it.
        int tabs = show.getAdapter().getCount();
        AppStart.idle(); // the grid is not cut to its first tab's height: labels of two lines show whole
        assertTrue(show.getHeight() > show.getChildAt(0).getHeight());
        // Clicking a shown tab moves it to the top of the hidden grid, so the shown grid has one
        // tab fewer.
        show.performItemClick(null, position(show, "Me"), 0);           // to the hidden tabs
        assertEquals(tabs - 1, show.getAdapter().getCount());
        assertEquals(0, position(more, "Me"));
        more.performItemClick(null, 0, 0);                               // and back, at the end
        // A re-added tab goes at the end. With 5 tabs, for example, "Me" comes back at index 4.
        assertEquals(tabs - 1, position(show, "Me"));
        // Measures at an exact width of 2000 and lays out the grid so its children have positions;
        // the drop point is taken from the first child's left and top.
        show.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        show.layout(0, 0, 2000, show.getMeasuredHeight());
        // A long click on the last item starts the drag. The ACTION_UP 2 px inside the first child
        // drops it there.
        show.getOnItemLongClickListener().onItemLongClick(show, null, tabs - 1, 0);   // dragged to the front
        View first = show.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        show.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, first.getLeft() + 2, first.getTop() + 2, 0));
        // Saving closes the editor. Reopening the editor shows "Me" first, which proves the order
        // was stored.
        editor.findViewById(R.id.btn_save_tags).performClick();
        AppStart.idle();

        assertTrue(editor.isFinishing());
        DragGridViewActivity again = AppStart.goPage(main, ROUTE + "set_tab");
        assertEquals(0, position((GridView) again.findViewById(R.id.gv_show_tags), "Me"));
        // self tabs are off in the app's configuration: the container shows the configured tabs
        List<String> titles = AppStart.texts(main.findViewById(R.id.main_foot_layout));
        assertEquals(titles.toString(), "Exam center", titles.get(0));
    }

    /**
     * Linear search over the adapter's item maps by their "text" value. It returns -1 when no tab
     * has that title.
     */
    private static int position(GridView grid, String title) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (title.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("text"))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void performanceReportListsStoredStartTimingsAndClearEmptiesIt() throws Exception {
        ShowPerformActivity report = AppStart.goPage(AppStart.launchMain().get(), ROUTE + "show_perform");
        ListView list = (ListView) report.findViewById(R.id.myListView);
        List<String> labels = new ArrayList<String>();
        long measured = 0;   // the framework's own start and each component's onInit and afterInit
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is a label and a value separated by CRLF. For example,
            // "com.nd.social.im\r\n12ms" gives the label com.nd.social.im and adds 12 to measured.
            String[] row = String.valueOf(list.getAdapter().getItem(i)).split("\r\n");
            labels.add(row[0]);
            // Only the framework's total and the per-component rows, which start with "com.nd.",
            // count toward measured.
            if (">框架初始化耗时:".equals(row[0]) || row[0].startsWith("com.nd.")) {
                measured += Long.parseLong(row[1].replace("ms", "").trim());
            }
        }
        // The label list doubles as the failure message.
        assertTrue(labels.toString(), labels.contains("com.nd.social.im") && measured > 0);
        // the first screen's stored event names its class
        assertTrue(labels.contains(">首界面类名: com.nd.android.slp.teacher.activity.ExamCenterActivity"));

        // Clearing empties both the list and the stored "appFactoryPerformance" data.
        report.findViewById(R.id.clear).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(MainComponentUtils.getPerData("appFactoryPerformance").isEmpty());
    }
}
