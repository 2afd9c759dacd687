package com.nd.hy.android.video.player;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.sdp.ele.android.video.VideoPlayer;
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

/** Job: play a video in the caller's own screen through the play event, and stop it through the stop event. */
@RunWith(RobolectricTestRunner.class)
public class VideoEventTest {

    @Test
    public void playEventPlaysInTheCallersFrameAndStopEventReleasesIt() throws Exception {
        File dir = Files.createTempDirectory("videos").toFile();
        Files.write(new File(dir, "clip.mp4").toPath(), new byte[4096]);
        RestServer server = MediaHandlers.register(AppStart.server(), dir);
        String url = server.baseUrl() + MediaHandlers.FILES + "clip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 10));

        FragmentActivity caller = AppStart.launchMain().get();
        FrameLayout frame = new FrameLayout(caller);
        frame.setId(View.generateViewId());
        ((ViewGroup) caller.findViewById(android.R.id.content)).addView(frame);
        MapScriptable<String, Object> play = new MapScriptable<>();
        play.put("videoData", "[{\"id\":\"clip\",\"url\":\"" + url + "\",\"quality\":1,\"type\":2}]");
        play.put("title", "Clip");
        play.put("miniScreen", true);
        play.put("fragmentManager", caller.getSupportFragmentManager());
        play.put("frameLayout", frame);
        AppFactory.instance().triggerEvent(caller, "sdp_event_play_video", play);

        VideoPlayerController controller = ((VideoPlayerComponent) AppFactory.instance()
                .getComponent("com.nd.hy.android.video.video")).getVideoPlayerCtrl();
        playUntil(() -> ReflectionHelpers.getField(controller, "videoPlayer") != null);
        final VideoPlayer player = ReflectionHelpers.getField(controller, "videoPlayer");
        playUntil(() -> player.getVideoState() == VideoState.Playing);
        assertEquals(1, frame.getChildCount());

        AppFactory.instance().triggerEvent(caller, "sdp_event_stop_video", new MapScriptable());
        playUntil(player::isReleased);
        assertEquals(0, frame.getChildCount());
    }
}
