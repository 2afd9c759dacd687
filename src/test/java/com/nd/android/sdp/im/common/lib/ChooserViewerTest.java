/*
 * Opens the image chooser and the picture viewer as activities built from explicit intents and
 * checks the state each one starts in. The chooser's header must show its title string. The
 * viewer's pager must hold one page per URL and start at the requested position.
 */
package com.nd.android.sdp.im.common.lib;

import android.content.Intent;
import android.widget.TextView;

import com.nd.android.sdp.im.common.lib.imagechooser.LocalAlbumMultiSelect;
import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPager;
import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** Job 9: the image chooser opens with its title; the picture viewer pages through the given pictures. */
@RunWith(RobolectricTestRunner.class)
public class ChooserViewerTest {
    @Test
    public void chooserAndViewerOpen() {
        // The chooser is started with a maximum selection count of 9 in its intent extras.
        LocalAlbumMultiSelect chooser = Robolectric.buildActivity(LocalAlbumMultiSelect.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalAlbumMultiSelect.class)
                        .putExtra(LocalAlbumMultiSelect.KEY_MAX_SELECT_COUNT, 9)).setup().get();
        TextView title = (TextView) chooser.findViewById(R.id.header_text_title);
        assertEquals(chooser.getString(R.string.imcommon_imagechooser_aty_title), title.getText().toString());

        ArrayList<String> urls = new ArrayList<String>();
        urls.add("http://127.0.0.1:1/a.png");
        urls.add("http://127.0.0.1:1/b.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewPagerActivity.class)
                .putStringArrayListExtra("urls", urls).putExtra("position", 1);
        PhotoViewPagerActivity viewer = Robolectric.buildActivity(PhotoViewPagerActivity.class, intent).setup().get();
        PhotoViewPager pager = (PhotoViewPager) viewer.findViewById(R.id.vpImage);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
