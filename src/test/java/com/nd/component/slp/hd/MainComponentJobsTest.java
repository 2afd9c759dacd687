package com.nd.component.slp.hd;

import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainComponentJobsTest {

    @Test
    public void badgeEventShowsCountOnTabAndDraggingTheBubbleClearsIt() {
        MainContainerActivity activity = AppStart.launchMain().get();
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
        parcel.setDataPosition(0);
        MapScriptable param = new MapScriptable();
        param.put(MainContainerConstant.KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM, BadgetStatus.CREATOR.createFromParcel(parcel));
        param.put(MainContainerConstant.KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME, "main_self_tab");
        AppFactory.instance().triggerEvent(activity, MainContainerConstant.HANDLER_BADGET_CHANGE_EVENT, param);
        AppStart.idle();

        TextView badge = (TextView) AppStart.tab(activity, "Tabs").findViewById(R.id.main_foot_count_msg);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());

        long t = SystemClock.uptimeMillis();
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 300, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400, 400, 0));
        assertNotEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void tabEditorReordersRemovesAndAddsTabsAndTheContainerRebuildsItsTabs() {
        MainContainerActivity main = AppStart.launchMain().get();
        AppStart.openTab(main, "Tabs").findViewById(R.id.rl_set_tags).performClick();
        Intent editorIntent = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals(DragGridViewActivity.class.getName(), editorIntent.getComponent().getClassName());

        DragGridViewActivity editor = Robolectric.buildActivity(DragGridViewActivity.class, editorIntent).setup().get();
        GridView show = (GridView) editor.findViewById(R.id.gv_show_tags);
        GridView more = (GridView) editor.findViewById(R.id.gv_more_tags);
        int tabs = show.getAdapter().getCount();
        show.performItemClick(null, position(show, "Start-up"), 0);     // to the hidden tabs
        assertEquals(tabs - 1, show.getAdapter().getCount());
        assertEquals(0, position(more, "Start-up"));
        more.performItemClick(null, 0, 0);                               // and back, at the end
        assertEquals(tabs - 1, position(show, "Start-up"));
        show.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        show.layout(0, 0, 2000, show.getMeasuredHeight());
        show.getOnItemLongClickListener().onItemLongClick(show, null, tabs - 1, 0);   // dragged to the front
        View first = show.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        show.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, first.getLeft() + 2, first.getTop() + 2, 0));
        editor.findViewById(R.id.btn_save_tags).performClick();
        AppStart.idle();

        assertTrue(editor.isFinishing());
        List<String> titles = AppStart.texts(main.findViewById(R.id.main_foot_layout));
        assertEquals(titles.toString(), "Start-up", titles.get(0));
        assertTrue(titles.contains("Tabs"));
    }

    private static int position(GridView grid, String title) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (title.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("text"))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void performanceReportListsStoredStartTimingsAndClearEmptiesIt() {
        MainContainerActivity main = AppStart.launchMain().get();
        View frame = AppStart.openTab(main, "Start-up");
        ListView list = (ListView) frame.findViewById(R.id.myListView);
        assertTrue(list.getAdapter().getCount() > 0);
        assertTrue(String.valueOf(list.getAdapter().getItem(1)).startsWith("应用总耗时:"));

        frame.findViewById(R.id.clear).performClick();
        assertEquals(0, list.getAdapter().getCount());
    }
}
