package com.nd.hy.android.reader.biz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginFrame;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.ReaderResources;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;

import static com.nd.testsupport.AppStart.assertApart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: open a PDF document from its cmp:// page; its pages render in their own sizes and the bars come back with a tap on the page; the last page read is remembered. */
@RunWith(RobolectricTestRunner.class)
public class ReaderPdfTest {

    /**
     * Three pages whose MediaBox sizes are 200x300, 300x200 and 200x300. It is written as
     * ISO-8859-1 so each char becomes one byte.
     */
    private static final String PDF = "%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R 5 0 R]/Count 3>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 300]>>endobj\n"
            + "4 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 200]>>endobj\n"
            + "5 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 300]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";

    @Test
    public void pdfPagesShowAndTheLastPageReadIsRemembered() throws Exception {
        File pdf = File.createTempFile("lesson", ".pdf");
        Files.write(pdf.toPath(), PDF.getBytes("ISO-8859-1"));
        Activity main = AppStart.launchMain().get();
        String uri = "cmp://com.nd.hy.android.reader/document?title=Notes&pdf=" + URLEncoder.encode(pdf.getPath(), "UTF-8");

        ViewPager pager = open(main, uri);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // the first pages render as bitmaps of their own shape (portrait 200x300, landscape 300x200)
        Bitmap first = pageBitmap(pager, 0);
        Bitmap second = pageBitmap(pager, 1);
        // Portrait height is width times 3/2, for example 400 wide gives 600 tall, within 2 px.
        assertEquals(first.getWidth() * 3 / 2f, first.getHeight(), 2);
        // Landscape width is height times 3/2, within 2 px.
        assertEquals(second.getHeight() * 3 / 2f, second.getWidth(), 2);
        // The wider of the two bitmaps matches the pager width, within 1 px.
        assertEquals(pager.getWidth(), Math.max(first.getWidth(), second.getWidth()), 1);
        // Index 1 is the page the reopen at the end expects to return to.
        pager.setCurrentItem(1);
        AppStart.idle();
        // the bars hide after 4 s; a tap on the page shows them again, and their back button closes the reader
        Activity reader = (Activity) pager.getContext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(AppStart.texts(reader).contains("Notes"));
        AppStart.tap(reader, pager);
        assertTrue(AppStart.texts(reader).contains("Notes"));
        // the page number's text stands clear of the window's right edge
        View number = reader.findViewById(ReaderResources.IdRes2.tv_page_number);
        int[] at = new int[2];
        number.getLocationInWindow(at);
        // The text's right edge, measured inside its right padding, must lie left of the root
        // view's width.
        assertTrue(at[0] + number.getWidth() - number.getPaddingRight() < number.getRootView().getWidth());
        AppStart.tap(reader, reader.findViewById(ReaderResources.IdRes2.btn_back));
        assertTrue(reader.isFinishing());

        // A fresh open of the same uri must return to index 1, the last page shown.
        assertEquals(1, open(main, uri).getCurrentItem());
    }

    @Test
    public void aFileNoRendererOpensShowsTheLoadingFailureAndCloses() throws Exception {
        File file = File.createTempFile("broken", ".pdf");
        // A PDF header with no document after it.
        Files.write(file.toPath(), "%PDF-1.4 not a document".getBytes("ISO-8859-1"));
        Activity main = AppStart.launchMain().get();
        AppFactory.instance().goPage(main, "cmp://com.nd.hy.android.reader/document?title=Notes&pdf=" + URLEncoder.encode(file.getPath(), "UTF-8"));
        Activity reader = Robolectric.buildActivity(ReaderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppStart.idle();

        // The failure message must not overlap the back button or the title.
        assertTrue(AppStart.texts(reader).contains("The document could not be loaded"));
        View message = reader.findViewById(ReaderResources.IdRes2.tv_progress);
        assertApart(message, reader.findViewById(ReaderResources.IdRes2.btn_back));
        assertApart(message, reader.findViewById(ReaderResources.IdRes2.tv_title));
        // After 3 s more on the main looper, the reader must have finished itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(reader.isFinishing());
    }

    /** The image renderer may have its view bound before it opens a document (its open allows that order): with a PDF open, showing it does not crash. */
    @Test
    public void imageRendererShownBeforeItOpensADocument() throws Exception {
        File pdf = File.createTempFile("lesson", ".pdf");
        Files.write(pdf.toPath(), PDF.getBytes("ISO-8859-1"));
        ViewPager pager = open(AppStart.launchMain().get(), "cmp://com.nd.hy.android.reader/document?title=Notes&pdf=" + URLEncoder.encode(pdf.getPath(), "UTF-8"));
        // The activity keeps its ReaderPlayer in a private field named reader.
        ReaderPlayer reader = ReflectionHelpers.getField(pager.getContext(), "reader");

        // The image plugin is looked up by id string and shown while a PDF, not an image list, is
        // open.
        Plugin image = reader.getPluginManager().getPlugin("@+id/reader_image");
        image.show();
        assertTrue(image.getContentView().isShown());
    }

    /** A reader whose application was stopped builds its plugins again on reload, and they show the document once more. */
    @Test
    public void aStoppedReaderShowsItsDocumentAgainWhenReloaded() throws Exception {
        File pdf = File.createTempFile("lesson", ".pdf");
        Files.write(pdf.toPath(), PDF.getBytes("ISO-8859-1"));
        ViewPager pager = open(AppStart.launchMain().get(), "cmp://com.nd.hy.android.reader/document?title=Notes&pdf=" + URLEncoder.encode(pdf.getPath(), "UTF-8"));
        Activity activity = (Activity) pager.getContext();
        ReaderPlayer reader = ReflectionHelpers.getField(activity, "reader");

        // After stop and reload, a plugin application must be registered for the player id, and
        // the pager, looked up again, must hold all three pages.
        reader.stop();
        reader.reload();
        AppStart.idle();
        assertNotNull(PluginFrame.getInstance().getPluginApplication(reader.getPlayerId()));
        pager = activity.findViewById(ReaderResources.IdRes2.reader_view);
        assertEquals(3, pager.getAdapter().getCount());
    }

    private Bitmap pageBitmap(final ViewPager pager, final int child) throws Exception {
        // Each pager child is a ViewGroup whose first child is the page's ImageView.
        final ImageView page = (ImageView) ((ViewGroup) pager.getChildAt(child)).getChildAt(0);
        AppStart.await(() -> page.getDrawable() != null);
        return ((BitmapDrawable) page.getDrawable()).getBitmap();
    }

    private ViewPager open(Activity main, String uri) {
        AppFactory.instance().goPage(main, uri);
        // The intent that goPage recorded on main starts the reader, and idling afterwards lets
        // the first pages load.
        Activity reader = Robolectric.buildActivity(ReaderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppStart.idle();
        return reader.findViewById(ReaderResources.IdRes2.reader_view);
    }
}
