package com.nd.hy.android.video.player;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.sdp.ele.android.reader.ReaderResources;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.doc.DocSession;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.standin.RestServer;
import com.nd.standin.media.MediaHandlers;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static com.nd.hy.android.video.testsupport.Playback.playUntil;
import static org.junit.Assert.assertEquals;

/** Job: a video with a document: the document's pages follow the playing time, and the display mode switches. */
@RunWith(RobolectricTestRunner.class)
public class VideoDocumentTest {

    @Test
    public void documentPagesFollowThePlayingTime() throws Exception {
        File dir = Files.createTempDirectory("slides").toFile();
        Files.write(new File(dir, "talk.mp4").toPath(), new byte[4096]);
        for (int i = 1; i <= 3; i++) {
            Files.write(new File(dir, "s" + i + ".png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        RestServer server = MediaHandlers.register(AppStart.server(), dir);
        String files = server.baseUrl() + MediaHandlers.FILES;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files + "talk.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 10));

        FragmentActivity caller = AppStart.launchMain().get();
        FrameLayout frame = new FrameLayout(caller);
        frame.setId(View.generateViewId());
        ((ViewGroup) caller.findViewById(android.R.id.content)).addView(frame);
        MapScriptable<String, Object> play = new MapScriptable<>();
        play.put("videoData", "[{\"id\":\"talk\",\"url\":\"" + files + "talk.mp4\",\"quality\":1,\"type\":2}]");
        play.put("docData", "{\"title\":\"Slides\",\"images\":[{\"url\":\"" + files + "s1.png\",\"time\":0},"
                + "{\"url\":\"" + files + "s2.png\",\"time\":2},{\"url\":\"" + files + "s3.png\",\"time\":40}]}");
        play.put("fragmentManager", caller.getSupportFragmentManager());
        play.put("frameLayout", frame);
        AppFactory.instance().triggerEvent(caller, "sdp_event_play_video", play);

        VideoPlayerController controller = ((VideoPlayerComponent) AppFactory.instance()
                .getComponent("com.nd.hy.android.video.video")).getVideoPlayerCtrl();
        playUntil(() -> ReflectionHelpers.getField(controller, "videoPlayer") != null);
        final VideoPlayer player = ReflectionHelpers.getField(controller, "videoPlayer");
        playUntil(() -> player.getVideoState() == VideoState.Playing && DocSession.getInstance(player.getTag()).isReady());
        final ViewPager pages = frame.findViewById(ReaderResources.IdRes2.reader_view);
        assertEquals(3, pages.getAdapter().getCount());

        playUntil(() -> player.getPosition() >= 3000);
        playUntil(() -> pages.getCurrentItem() == 1);

        frame.findViewById(R.id.rb_video_and_doc_mode).performClick();
        AppStart.idle();
        assertEquals(VideoDisplayMode.VIDEO_AND_DOC, DocSession.getInstance(player.getTag()).getDisplayMode());
        assertEquals(View.VISIBLE, frame.findViewById(R.id.fr_video_doc).getVisibility());
    }
}
