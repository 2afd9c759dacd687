/*
 * Checks that a view registered through applyAttr follows skin changes. Its text starts as the
 * app's red, turns green after a skin APK from the test resources loads, and returns to red after
 * the default skin loads. After each load the test waits on a flag that the listener's onSuccess
 * sets.
 */
package com.nd.android.skin;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.nd.android.skin.listener.SkinLoaderListener;
import com.nd.component.slp.hd.R;
import com.nd.component.slp.hd.ShowPerformActivity;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    @Test
    public void loadedSkinsColoursReachSkinnedViewsAndTheDefaultSkinRestoresThem() throws Exception {
        Activity activity = Robolectric.buildActivity(ShowPerformActivity.class).setup().get();
        Skin skin = Skin.create(activity);
        TextView view = new TextView(activity);
        skin.applyAttr(activity, view, "textColor", R.color.slp_maincomponent_tab_tip_bg);
        assertEquals(Color.parseColor("#E53935"), view.getCurrentTextColor());

        // A one-element array lets the anonymous listener set the flag that the waits read.
        final boolean[] done = new boolean[1];
        SkinLoaderListener listener = new SkinLoaderListener() {
            public void onStart() {
            }

            public void onSuccess() {
                done[0] = true;
            }

            public void onFailed() {
            }
        };
        String path = new File(getClass().getResource("green-skin.apk").toURI()).getAbsolutePath();
        Skin.loadSkin(activity, path, listener);
        AppStart.await(() -> done[0]);
        assertEquals(Color.parseColor("#43A047"), view.getCurrentTextColor());

        // Clearing the flag first makes the next wait depend on the default skin's own success
        // call.
        done[0] = false;
        Skin.loadDefaultSkin(activity, listener);
        AppStart.await(() -> done[0]);
        assertEquals(Color.parseColor("#E53935"), view.getCurrentTextColor());
    }
}
