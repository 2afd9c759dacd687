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
import java.util.List;

import static com.nd.hy.android.video.testsupport.Playback.playUntil;
import static org.junit.Assert.assertEquals;

/** Job: a source that fails its check is passed over for the next one, and the failure is uploaded to the error log. */
@RunWith(RobolectricTestRunner.class)
public class VideoSourceFallbackTest {

    @Test
    public void failingSourceFallsBackAndItsErrorIsUploaded() throws Exception {
        File dir = Files.createTempDirectory("videos").toFile();
        Files.write(new File(dir, "good.mp4").toPath(), new byte[4096]);
        final RestServer server = MediaHandlers.register(AppStart.server(), dir);
        String files = server.baseUrl() + MediaHandlers.FILES;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files + "good.mp4"), new ShadowMediaPlayer.MediaInfo(30000, 10));
        // the video platform's setting points the error-log upload at this machine; a sign-in sets the log up again
        System.setProperty("media.video.platform.host", server.baseUrl());
        FragmentActivity caller = AppStart.launchMain().get();
        AppFactory.instance().triggerEvent(caller, "uc_on_login_success", new MapScriptable());

        FrameLayout frame = new FrameLayout(caller);
        frame.setId(View.generateViewId());
        ((ViewGroup) caller.findViewById(android.R.id.content)).addView(frame);
        MapScriptable<String, Object> play = new MapScriptable<>();
        play.put("videoData", "[{\"id\":\"a\",\"url\":\"" + files + "gone.mp4\",\"quality\":1,\"type\":2},"
                + "{\"id\":\"b\",\"url\":\"" + files + "good.mp4\",\"quality\":1,\"type\":2}]");
        play.put("fragmentManager", caller.getSupportFragmentManager());
        play.put("frameLayout", frame);
        AppFactory.instance().triggerEvent(caller, "sdp_event_play_video", play);

        VideoPlayerController controller = ((VideoPlayerComponent) AppFactory.instance()
                .getComponent("com.nd.hy.android.video.video")).getVideoPlayerCtrl();
        playUntil(() -> ReflectionHelpers.getField(controller, "videoPlayer") != null);
        final VideoPlayer player = ReflectionHelpers.getField(controller, "videoPlayer");
        playUntil(() -> player.getVideoState() == VideoState.Playing);
        assertEquals(files + "good.mp4", player.getCurrentVideo().getVideoUrl());
        playUntil(() -> server.store.get("media.error_logs") != null);
        assertEquals(1, ((List<?>) server.store.get("media.error_logs")).size());
    }
}
