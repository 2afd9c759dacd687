package com.nd.hy.android.video.player;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.mp.MPEngine;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseManager;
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
import static org.junit.Assert.assertTrue;

/** Job: the player pauses at a question's time, the exercise starts, and the answer coming back plays on. */
@RunWith(RobolectricTestRunner.class)
public class VideoExerciseTest {

    @Test
    public void playerPausesAtTheQuestionAndPlaysOnOnceAnswered() throws Exception {
        File dir = Files.createTempDirectory("videos").toFile();
        Files.write(new File(dir, "quiz.mp4").toPath(), new byte[4096]);
        RestServer server = MediaHandlers.register(AppStart.server(), dir);
        String url = server.baseUrl() + MediaHandlers.FILES + "quiz.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 10));

        FragmentActivity caller = AppStart.launchMain().get();
        FrameLayout frame = new FrameLayout(caller);
        frame.setId(View.generateViewId());
        ((ViewGroup) caller.findViewById(android.R.id.content)).addView(frame);
        MapScriptable<String, Object> play = new MapScriptable<>();
        play.put("videoData", "[{\"id\":\"quiz\",\"url\":\"" + url + "\",\"quality\":1,\"type\":2}]");
        play.put("questionData", "[{\"id\":\"q1\",\"time\":3}]");
        play.put("fragmentManager", caller.getSupportFragmentManager());
        play.put("frameLayout", frame);
        AppFactory.instance().triggerEvent(caller, "sdp_event_play_video", play);

        VideoPlayerController controller = ((VideoPlayerComponent) AppFactory.instance()
                .getComponent("com.nd.hy.android.video.video")).getVideoPlayerCtrl();
        playUntil(() -> ReflectionHelpers.getField(controller, "videoPlayer") != null);
        final VideoPlayer player = ReflectionHelpers.getField(controller, "videoPlayer");
        playUntil(() -> player.getVideoState() == VideoState.Playing);
        // the stream reports it is buffered (the host's MediaPlayer sends no buffering updates)
        MPEngine engine = (MPEngine) player.getEngine();
        engine.getMpEventHandler().onBufferingUpdate(engine.getMediaPlayer(), 100);

        playUntil(() -> player.getVideoState() == VideoState.Pause && frame.findViewById(R.id.btn_start_exercise) != null);
        assertTrue(player.getPosition() >= 2000);
        frame.findViewById(R.id.btn_start_exercise).performClick();
        LocalBroadcastManager.getInstance(caller).sendBroadcast(new Intent("ACTION_VIDEO_QUIZ_RESULT").putExtra("quizHasDone", true));
        playUntil(() -> player.getVideoState() == VideoState.Playing);
        assertTrue(VideoExerciseManager.getInstance(player.getTag()).getFirstUnanswered() == null);
    }
}
