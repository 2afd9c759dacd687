package com.nd.hy.android.video.testsupport;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.hy.android.video.player.VideoPlayerComponent;
import com.nd.hy.android.video.player.VideoPlayerController;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.standin.media.MediaHandlers;
import com.nd.testsupport.AppStart;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Serves videos through the stand-in, plays them through the play event, and lets the main looper's clock run, as playing needs. */
public final class Playback {

    private Playback() {
    }

    /** Advances the clock 100 ms a step (the host's MediaPlayer plays on it) until the condition holds. */
    public static void playUntil(Callable<Boolean> condition) throws Exception {
        AppStart.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.call();
        });
    }

    /** Serves a blank video of the given length, and the given images, from a fresh folder; returns the folder's URL. */
    public static String serve(String video, int durationMillis, String... images) throws Exception {
        File dir = Files.createTempDirectory("videos").toFile();
        Files.write(new File(dir, video).toPath(), new byte[4096]);
        for (String image : images) {
            Files.write(new File(dir, image).toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        String files = MediaHandlers.register(AppStart.server(), dir).baseUrl() + MediaHandlers.FILES;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files + video), new ShadowMediaPlayer.MediaInfo(durationMillis, 10));
        return files;
    }

    /** A frame added to the caller's own screen, for the player to play in. */
    public static FrameLayout frameIn(FragmentActivity caller) {
        FrameLayout frame = new FrameLayout(caller);
        frame.setId(View.generateViewId());
        ((ViewGroup) caller.findViewById(android.R.id.content)).addView(frame);
        return frame;
    }

    /** Fires the play event with the given entries into the caller's frame; returns the player once it plays. */
    public static VideoPlayer playInFrame(FragmentActivity caller, FrameLayout frame, MapScriptable<String, Object> play) throws Exception {
        play.put("fragmentManager", caller.getSupportFragmentManager());
        play.put("frameLayout", frame);
        AppFactory.instance().triggerEvent(caller, "sdp_event_play_video", play);

        VideoPlayerController controller = ((VideoPlayerComponent) AppFactory.instance()
                .getComponent("com.nd.hy.android.video.video")).getVideoPlayerCtrl();
        playUntil(() -> ReflectionHelpers.getField(controller, "videoPlayer") != null);
        final VideoPlayer player = ReflectionHelpers.getField(controller, "videoPlayer");
        playUntil(() -> player.getVideoState() == VideoState.Playing);
        return player;
    }

}
