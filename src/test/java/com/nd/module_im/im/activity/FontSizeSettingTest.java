package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.FontStyleHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.testsupport.AppStart;

import nd.sdp.android.im.testsupport.ImStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: font size from the settings page (cmp://com.nd.social.im/setting): its font row names the current size and
 * opens the font page (cmp://com.nd.social.im/fontsize_setting); a size picked there previews at once, is kept on
 * leaving, restarts the launcher screen, and the settings page then names it.
 */
@RunWith(RobolectricTestRunner.class)
public class FontSizeSettingTest {

    @Test
    public void pickedSizeIsKeptAndShown() throws Exception {
        ImStart.server(); // the IM core service bindable for the start's sign-in
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String[] names = host.getResources().getStringArray(R.array.FontStyleName);
        ComCfgActivity settings = open(host, "setting", ComCfgActivity.class);
        assertEquals(names[1], ((TextView) settings.findViewById(R.id.tv_font_size_set)).getText().toString());

        settings.findViewById(R.id.ll_font_size_set).performClick();
        Intent fontPage = shadowOf(settings).getNextStartedActivity();
        // the package manager gives the manifest's application icon, as a device's does
        shadowOf(host.getPackageManager()).setApplicationIcon(host.getPackageName(),
                host.getDrawable(host.getApplicationInfo().icon));
        FontSizeSetActivity font = Robolectric.buildActivity(FontSizeSetActivity.class, fontPage).setup().get();
        // the received sample rows show the app's icon as their sender's avatar
        AppStart.assertUsable(font.findViewById(R.id.iv_userhead_receive1));
        AppStart.assertUsable(font.findViewById(R.id.iv_userhead_receive2));
        TextView sample = font.findViewById(R.id.tv_sample_send);
        float medium = sample.getTextSize();
        SeekBar bar = font.findViewById(R.id.sb_section_seekbar);
        // the preview shows a sample message, and the sizes' names spread along the bar above it
        ViewGroup labels = font.findViewById(R.id.ll_section_seekbar_text);
        assertTrue(sample.getWidth() > 0 && bar.getHeight() > 0);
        assertTrue(labels.getChildAt(labels.getChildCount() - 1).getRight() > bar.getWidth() * 3 / 4);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onProgressChanged(bar, 0, true);
        drag.onStopTrackingTouch(bar);
        assertTrue(sample.getTextSize() < medium);

        font.finish();
        assertEquals(R.style.FontStyle_Small, FontStyleHelper.getFontStyle());
        Intent restart = shadowOf(font).getNextStartedActivity();
        assertEquals(com.nd.component.slp.hd.MainContainerActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        settings = open(host, "setting", ComCfgActivity.class);
        assertEquals(names[0], ((TextView) settings.findViewById(R.id.tv_font_size_set)).getText().toString());
        AppFactory.instance().goPage(host, "cmp://com.nd.social.im/fontsize_setting");
        Intent again = shadowOf(host).getNextStartedActivity();
        assertEquals(FontSizeSetActivity.class.getName(), again.getComponent().getClassName());
        font = Robolectric.buildActivity(FontSizeSetActivity.class, again).setup().get();
        assertEquals(sample.getTextSize(), ((TextView) font.findViewById(R.id.tv_sample_send)).getTextSize(), 0);
    }

    private static <T extends Activity> T open(Activity host, String page, Class<T> screen) {
        AppFactory.instance().goPage(host, "cmp://com.nd.social.im/" + page);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
