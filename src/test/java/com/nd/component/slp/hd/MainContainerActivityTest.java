/*
 * Launches the main container and checks four things: the footer shows the configured tabs, the
 * default tab content is the exam center, opening "Me" shows that tab, and Back sends the task to
 * the back instead of finishing the activity.
 */
package com.nd.component.slp.hd;

import android.view.KeyEvent;

import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainContainerActivityTest {

    @Test
    public void startsWithConfiguredTabsSwitchesTabAndBackGoesHome() {
        MainContainerActivity activity = AppStart.launchMain().get();
        List<String> tabs = AppStart.texts(activity.findViewById(R.id.main_foot_layout));
        assertTrue(tabs.toString(), tabs.contains("Exam center") && tabs.contains("Me"));

        assertTrue(AppStart.texts(AppStart.tabContent(activity)).contains("Exam center"));
        assertTrue(AppStart.texts(AppStart.openTab(activity, "Me")).contains("Me"));

        // A single back key-down is sent, and the assertions after it expect the task moved to the
        // back with the activity still alive.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }
}
