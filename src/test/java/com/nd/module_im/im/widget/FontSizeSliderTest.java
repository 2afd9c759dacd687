/*
 * Builds a SectionSeekBar with five font sizes and records every size its selection listener
 * reports. It then plays drags straight into the listener that the slider set on its inner
 * SeekBar, with no touch events. Each change-then-stop pair stands for one drag and its release,
 * and each release is expected to report exactly one size.
 */
package com.nd.module_im.im.widget;

import android.app.Application;
import android.widget.SeekBar;

import com.nd.module_im.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The font size slider of the font setting page: a released drag snaps to the nearest size (the
 * midpoint goes to the larger one) and reports that size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FontSizeSliderTest {

    @Test
    public void releasedDragSnapsToNearestSize() {
        // No XML attributes are given, so the slider uses its defaults.
        SectionSeekBar slider = new SectionSeekBar(RuntimeEnvironment.getApplication(), null);
        List<SectionSeekBar.FontItem> sizes = new ArrayList<>();
        // The order of these styles fixes their places along the bar, from smallest at 0 to
        // largest at the end.
        int[] styles = {R.style.FontStyle_Small, R.style.FontStyle_Medium, R.style.FontStyle_Large,
                R.style.FontStyle_XLarge, R.style.FontStyle_XXLarge};
        for (int i = 0; i < styles.length; i++) {
            sizes.add(new SectionSeekBar.FontItem("size" + i, styles[i]));
        }
        slider.setData(sizes);
        // Final so the anonymous listener can add to it; the list keeps reported sizes in release
        // order.
        final List<SectionSeekBar.FontItem> chosen = new ArrayList<>();
        slider.setOnSelectedChangeListener(new SectionSeekBar.OnSelectedListener() {
            @Override
            public void onSelected(SectionSeekBar.FontItem item) {
                chosen.add(item);
            }
        });
        // The inner SeekBar comes from the slider's own inflated layout.
        SeekBar bar = slider.findViewById(R.id.sb_section_seekbar);
        // The Robolectric shadow hands back the listener the slider registered, so calling it acts
        // like the user dragging.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();

        // five sizes sit at 0, 300, 600, 900, 1200
        drag.onProgressChanged(bar, 449, true);
        // Releasing at 449 is 149 from 300 and 151 from 600, so the bar snaps to 300, which is
        // Medium.
        drag.onStopTrackingTouch(bar);
        drag.onProgressChanged(bar, 600, true); // let go right on a size: that size
        drag.onStopTrackingTouch(bar);
        // 450 is exactly midway between 300 and 600, so the rule sends it to the larger size,
        // Large.
        drag.onProgressChanged(bar, 450, true);
        drag.onStopTrackingTouch(bar);
        // 1190 is 10 from 1200 and 290 from 900, so the bar snaps to XXLarge.
        drag.onProgressChanged(bar, 1190, true);
        drag.onStopTrackingTouch(bar);

        // Four releases give four reports, even though two of them in a row land on Large.
        assertEquals(4, chosen.size());
        assertEquals(R.style.FontStyle_Medium, chosen.get(0).value);
        assertEquals(R.style.FontStyle_Large, chosen.get(1).value);
        assertEquals(R.style.FontStyle_Large, chosen.get(2).value);
        assertEquals(R.style.FontStyle_XXLarge, chosen.get(3).value);
        // Snapping moves the bar to the chosen position too, not just the reported size.
        assertEquals(1200, bar.getProgress());
    }
}
