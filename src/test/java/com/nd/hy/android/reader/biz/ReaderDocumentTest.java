package com.nd.hy.android.reader.biz;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.SeekBar;

import com.nd.sdp.ele.android.reader.ReaderResources;
import com.nd.sdp.ele.android.reader.image.ResourceIds;
import com.nd.sdp.ele.android.reader.image.widget.HackyViewPager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.standin.RestServer;
import com.nd.standin.media.MediaHandlers;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static com.nd.testsupport.AppStart.assertUsable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: open an image document from its cmp:// page; pages load from the server, pages turn, the bars hide after a while and a tap shows or hides them. */
@RunWith(RobolectricTestRunner.class)
public class ReaderDocumentTest {

    @Test
    public void imageDocumentShowsPagesAndTurnsThem() throws Exception {
        // Only p2 and p3 are written, each holding a four-byte PNG signature, so p1 is missing
        // from the server.
        File dir = Files.createTempDirectory("docs").toFile();
        for (int i = 2; i <= 3; i++) {
            Files.write(new File(dir, "p" + i + ".png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        final RestServer server = MediaHandlers.register(AppStart.server(), dir);
        String base = server.baseUrl() + MediaHandlers.FILES;
        // A JSON list of three absolute URLs in page order.
        String images = "[\"" + base + "p1.png\",\"" + base + "p2.png\",\"" + base + "p3.png\"]";

        android.app.Activity main = AppStart.launchMain().get();
        // %20 in the title gives "Lesson 1", and the JSON list is URL-encoded into images.
        AppFactory.instance().goPage(main, "cmp://com.nd.hy.android.reader/document?title=Lesson%201&images="
                + URLEncoder.encode(images, "UTF-8"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // goPage only records the start intent, so the reader is built from it and set up through
        // resume.
        ReaderActivity activity = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        AppStart.idle();

        final HackyViewPager pager = activity.findViewById(ReaderResources.IdRes2.reader_view);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(AppStart.texts(activity).contains("Lesson 1"));
        assertUsable(activity.findViewById(ReaderResources.IdRes2.btn_back));
        // the first page is missing on the server: its page offers to load it again
        AppStart.await(() -> reloadOfCurrentPage(pager).isShown());
        assertUsable(reloadOfCurrentPage(pager));
        // the pages are fetched by their own URLs (no document URI before them)
        AppStart.await(() -> server.store.get("media.served") != null
                && ((List<?>) server.store.get("media.served")).contains("/media/files/p2.png"));

        // A tap at the right edge turns forward, from index 0 to 1.
        pager.onViewTap(pager, pager.getWidth() - 1, pager.getHeight() / 2);
        AppStart.idle();
        assertEquals(1, pager.getCurrentItem());
        SeekBar seekBar = activity.findViewById(ReaderResources.IdRes2.sb_document);
        // The seek bar counts from 1, so pager index 1 shows as progress 2 and the text "2 / 3".
        assertEquals(2, seekBar.getProgress());
        assertTrue(AppStart.texts(activity).contains("2 / 3"));

        // the bars hide after the timeout; a tap in the middle shows them, another hides them
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(AppStart.texts(activity).contains("Lesson 1") || AppStart.texts(activity).contains("2 / 3"));
        pager.onViewTap(pager, pager.getWidth() / 2, pager.getHeight() / 2);
        AppStart.idle();
        assertTrue(AppStart.texts(activity).containsAll(Arrays.asList("Lesson 1", "2 / 3")));
        pager.onViewTap(pager, pager.getWidth() / 2, pager.getHeight() / 2);
        AppStart.idle();
        assertFalse(AppStart.texts(activity).contains("Lesson 1") || AppStart.texts(activity).contains("2 / 3"));
    }

    @Test
    public void aDocumentLeftAtItsLastPageOpensThereAgain() throws Exception {
        // The temp directory is empty, so neither image exists; the page position is remembered
        // even so.
        String base = MediaHandlers.register(AppStart.server(), Files.createTempDirectory("docs").toFile()).baseUrl() + MediaHandlers.FILES;
        String page = "cmp://com.nd.hy.android.reader/document?title=Notes&images="
                + URLEncoder.encode("[\"" + base + "a.png\",\"" + base + "b.png\"]", "UTF-8");
        android.app.Activity main = AppStart.launchMain().get();
        AppFactory.instance().goPage(main, page);
        ActivityController<ReaderActivity> first = Robolectric.buildActivity(ReaderActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AppStart.idle();
        HackyViewPager pager = first.get().findViewById(ReaderResources.IdRes2.reader_view);
        // Turns to the second page, index 1.
        pager.onViewTap(pager, pager.getWidth() - 1, pager.getHeight() / 2);
        AppStart.idle();
        assertEquals(1, pager.getCurrentItem());
        // The first reader is taken through pause, stop and destroy before the same address is
        // opened again.
        first.pause().stop().destroy();

        AppFactory.instance().goPage(main, page);
        ReaderActivity again = Robolectric.buildActivity(ReaderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppStart.idle();
        // The new reader must start at index 1, not 0.
        assertEquals(1, ((HackyViewPager) again.findViewById(ReaderResources.IdRes2.reader_view)).getCurrentItem());
    }

    @Test
    public void imagesThatAreNotAListShowTheReadersMessage() throws Exception {
        android.app.Activity main = AppStart.launchMain().get();
        // %5Bbroken decodes to "[broken", which is not a JSON list.
        AppFactory.instance().goPage(main, "cmp://com.nd.hy.android.reader/document?title=T&images=%5Bbroken");
        ReaderActivity activity = Robolectric.buildActivity(ReaderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // The reader shows its own parameter-error text as a toast and finishes during setup.
        assertEquals("文档参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** The reload offer of the page on screen. */
    public static View reloadOfCurrentPage(ViewPager pager) {
        // A page's left edge equals its index times the pager width, for example index 2 at width
        // 480 starts at 960. That match picks the page on screen among the children the pager
        // keeps, and no match throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i).findViewById(ResourceIds.ViewIds.tv_reload);
            }
        }
        throw new AssertionError("no page on screen");
    }
}
