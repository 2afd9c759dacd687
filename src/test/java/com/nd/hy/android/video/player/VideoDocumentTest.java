/*
 * Plays a served video with a slide document through the play event and checks the document side
 * of the player. The first test, in a landscape tablet configuration, checks that the pager holds
 * one page per image and turns to the page whose time playback has passed, and that the
 * display-mode buttons change the session's mode and layout. The second builds six slide entries
 * with one image left unserved, picks pages from the page list, and measures the missing page's
 * reload text with the contrast helper.
 */
package com.nd.hy.android.video.player;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.sdp.ele.android.reader.ReaderResources;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.doc.DocSession;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.nd.hy.android.reader.biz.ReaderDocumentTest.reloadOfCurrentPage;
import static com.nd.testsupport.AppStart.assertApart;
import static com.nd.testsupport.AppStart.assertUsable;
import static com.nd.hy.android.video.testsupport.Playback.frameIn;
import static com.nd.hy.android.video.testsupport.Playback.playInFrame;
import static com.nd.hy.android.video.testsupport.Playback.playUntil;
import static com.nd.hy.android.video.testsupport.Playback.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: a video with a document: the document's pages follow the playing time, and the display mode switches. */
@RunWith(RobolectricTestRunner.class)
public class VideoDocumentTest {

    @Test
    @Config(qualifiers = "w1024dp-h640dp-land-mdpi") // the tablet's landscape, where the document shows beside the video
    public void documentPagesFollowThePlayingTime() throws Exception {
        // serve registers the 60000 ms length with the shadow MediaPlayer for talk.mp4 and returns
        // the folder URL that every entry below is built on.
        String files = serve("talk.mp4", 60000, "s1.png", "s2.png", "s3.png");
        FragmentActivity caller = AppStart.launchMain().get();
        FrameLayout frame = frameIn(caller);
        MapScriptable<String, Object> play = new MapScriptable<>();
        play.put("videoData", "[{\"id\":\"talk\",\"url\":\"" + files + "talk.mp4\",\"quality\":1,\"type\":2}]");
        // Image times are set against a position in milliseconds below: at 3000 ms playback has
        // passed the second image's time of 2 but not the third's of 40, so index 1 is the
        // expected page.
        play.put("docData", "{\"title\":\"Slides\",\"images\":[{\"url\":\"" + files + "s1.png\",\"time\":0},"
                + "{\"url\":\"" + files + "s2.png\",\"time\":2},{\"url\":\"" + files + "s3.png\",\"time\":40}]}");
        final VideoPlayer player = playInFrame(caller, frame, play);
        // playInFrame has already waited for Playing; the document session, looked up by the
        // player's tag, may become ready later, and the pager is only read after it.
        playUntil(() -> player.getVideoState() == VideoState.Playing && DocSession.getInstance(player.getTag()).isReady());
        final ViewPager pages = frame.findViewById(ReaderResources.IdRes2.reader_view);
        // One page per image, so three entries give a count of 3.
        assertEquals(3, pages.getAdapter().getCount());

        playUntil(() -> player.getPosition() >= 3000);
        playUntil(() -> pages.getCurrentItem() == 1);

        frame.findViewById(R.id.rb_video_and_doc_mode).performClick();
        AppStart.idle();
        assertEquals(VideoDisplayMode.VIDEO_AND_DOC, DocSession.getInstance(player.getTag()).getDisplayMode());
        assertEquals(View.VISIBLE, frame.findViewById(R.id.fr_video_doc).getVisibility());
        // the first-play guide, shown again, now tells of the document
        assertTrue(AppStart.texts(frame).contains(caller.getString(R.string.plt_vd_doc_guide_tip)));
        // the mini control bar lies over the video alone, the document's sync button above the tool bar
        View video = frame.findViewById(R.id.fr_video_content);
        View overlay = frame.findViewById(R.id.fr_doc_video_overlay);
        // Width and height are joined into one string so a failing assertion shows both sizes of
        // each view.
        assertEquals(video.getWidth() + "x" + video.getHeight(), overlay.getWidth() + "x" + overlay.getHeight());
        assertUsable(frame.findViewById(R.id.btn_sync));
        assertApart(frame.findViewById(R.id.btn_sync), player.getToolBarView());
        // in the document's mode, its own page number tells the page shown
        frame.findViewById(R.id.rb_document_mode).performClick();
        AppStart.idle();
        // The button is looked up inside fr_video_doc so the document panel's own page button is
        // read; "2 / 3" is index 1 counted from one, over three pages.
        assertEquals("2 / 3", ((Button) frame.findViewById(R.id.fr_video_doc).findViewById(R.id.btn_page)).getText().toString());
    }

    @Test
    public void pickingARowOfThePageListShowsThatPage() throws Exception {
        String files = serve("talk.mp4", 60000, "s1.png", "s2.png", "s3.png", "s4.png", "s6.png"); // page 5 is missing
        FragmentActivity caller = AppStart.launchMain().get();
        FrameLayout frame = frameIn(caller);
        MapScriptable<String, Object> play = new MapScriptable<>();
        play.put("videoData", "[{\"id\":\"talk\",\"url\":\"" + files + "talk.mp4\",\"quality\":1,\"type\":2}]");
        StringBuilder images = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            // Builds entries s1 to s6 with a comma before each but the first; times run i*100-100,
            // so s1 gets 0, s4 gets 300 and s6 gets 500.
            images.append(i > 1 ? "," : "").append("{\"url\":\"").append(files).append("s").append(i).append(".png\",\"time\":").append(i * 100 - 100).append("}");
        }
        play.put("docData", "{\"title\":\"Slides\",\"images\":[" + images + "]}");
        final VideoPlayer player = playInFrame(caller, frame, play);
        playUntil(() -> DocSession.getInstance(player.getTag()).isReady());
        final ViewPager pages = frame.findViewById(ReaderResources.IdRes2.reader_view);
        Button pageNumber = frame.findViewById(R.id.btn_page);

        // the page number shows in the document's modes
        frame.findViewById(R.id.rb_document_mode).performClick();
        AppStart.idle();
        assertUsable(pageNumber);
        assertApart(pageNumber, player.getPluginCore().getPlugin("@+id/video_stop").getContentView());
        pageNumber.performClick();
        AppStart.idle();
        ListView list = frame.findViewById(R.id.lv_page);
        assertTrue(list.isShown());
        // the current page's row is the highlighted one
        assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_page).isSelected());
        assertEquals("Page 4", ((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.tv_page)).getText().toString());
        list.performItemClick(null, 3, 3);
        AppStart.idle();
        assertFalse(list.isShown());
        assertEquals(3, pages.getCurrentItem());
        // Index 3 shows as 4 over six, the count coming from the six document entries and not from
        // the five served files.
        assertEquals("4 / 6", pageNumber.getText().toString());
        // a page loaded before comes back from the image cache with no reload offer
        pageNumber.performClick();
        AppStart.idle();
        list.performItemClick(null, 1, 1);
        AppStart.idle();
        assertFalse(reloadOfCurrentPage(pages).isShown());
        // in video-and-document mode the missing page's reload offer reads on the player's black
        frame.findViewById(R.id.rb_video_and_doc_mode).performClick();
        AppStart.idle();
        pageNumber.performClick();
        AppStart.idle();
        // Row 4 is page 5, whose s5.png was never served, so its load fails and the reload offer
        // is awaited.
        list.performItemClick(null, 4, 4);
        AppStart.await(() -> reloadOfCurrentPage(pages).isShown());
        TextView reload = (TextView) reloadOfCurrentPage(pages);
        // 4.5 is the WCAG minimum ratio for normal text; the measured ratio goes into the failure
        // message.
        assertTrue("reload text contrast " + contrast(reload), contrast(reload) >= 4.5);
    }

    /** WCAG contrast of the text's colour against the first solid colour drawn behind it (its own background or an ancestor's). */
    private static double contrast(TextView text) {
        View behind = text;
        // Climbs from the text view itself through its parents until a background is a
        // ColorDrawable with full alpha; translucent or non-colour backgrounds are passed over, as
        // the colour showing through them is not known from that view alone.
        while (!(behind.getBackground() instanceof ColorDrawable) || Color.alpha(((ColorDrawable) behind.getBackground()).getColor()) < 255) {
            behind = (View) behind.getParent();
        }
        // Relative luminance plus 0.05 on each side, as the WCAG formula takes it; white text on
        // black gives 1.05 and 0.05.
        double a = Color.luminance(text.getCurrentTextColor()) + 0.05, b = Color.luminance(((ColorDrawable) behind.getBackground()).getColor()) + 0.05;
        // Dividing the larger by the smaller makes the order of the two colours irrelevant and
        // keeps the ratio between 1 and 21; the white-on-black example gives 21.
        return Math.max(a, b) / Math.min(a, b);
    }
}
