package com.nd.component.slp.hd;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainContainerActivityTest {

    @Test
    public void startsWithConfiguredTabsSwitchesTabAndBackGoesHome() {
        MainContainerActivity activity = AppStart.launchMain().get();
        ViewGroup foot = (ViewGroup) activity.findViewById(R.id.main_foot_layout);
        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.main_frame_layout);
        assertEquals("[Tabs, Start-up]", AppStart.texts(foot).toString());
        assertTrue(AppStart.texts(frame).contains("Customize tabs"));

        foot.getChildAt(1).performClick();
        AppStart.idle();
        assertTrue(AppStart.texts(frame).toString(), AppStart.texts(frame).contains("Clear"));

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertTrue(!activity.isFinishing());
    }
}
