package com.nd.hy.android.video.player;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.engine.mp.MPEngine;
import com.nd.sdp.ele.android.video.exercise.VideoExerciseManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nd.testsupport.AppStart.assertApart;
import static com.nd.testsupport.AppStart.assertUsable;
import static com.nd.hy.android.video.testsupport.Playback.frameIn;
import static com.nd.hy.android.video.testsupport.Playback.playInFrame;
import static com.nd.hy.android.video.testsupport.Playback.playUntil;
import static com.nd.hy.android.video.testsupport.Playback.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: the player pauses at a question's time, the exercise starts, and the answer coming back plays on. */
@RunWith(RobolectricTestRunner.class)
public class VideoExerciseTest {

    @Test
    public void playerPausesAtTheQuestionAndPlaysOnOnceAnswered() throws Exception {
        String url = serve("quiz.mp4", 60000) + "quiz.mp4";
        FragmentActivity caller = AppStart.launchMain().get();
        FrameLayout frame = frameIn(caller);
        MapScriptable<String, Object> play = new MapScriptable<>();
        play.put("videoData", "[{\"id\":\"quiz\",\"url\":\"" + url + "\",\"quality\":1,\"type\":2}]");
        play.put("questionData", "[{\"id\":\"q1\",\"time\":5},{\"id\":\"q2\",\"time\":9},{\"id\":\"q3\",\"time\":13}]");
        final VideoPlayer player = playInFrame(caller, frame, play);
        // the stream reports it is buffered (the host's MediaPlayer sends no buffering updates)
        MPEngine engine = (MPEngine) player.getEngine();
        engine.getMpEventHandler().onBufferingUpdate(engine.getMediaPlayer(), 100);

        // the questions' markers stand on the bar; each marker's picker names its own question
        final ViewGroup markers = frame.findViewById(R.id.abs_exercise);
        playUntil(() -> markers.getChildCount() == 3);
        assertUsable(markers.getChildAt(0));
        // the first-play guide lies over the player until a tap closes it
        playUntil(() -> player.getPluginCore().getPlugin("@+id/video_doc_guide").isVisible());
        AppStart.tap(caller, player.getPluginCore().getPlugin("@+id/video_doc_guide").getContentView());
        AppStart.tap(caller, markers.getChildAt(0));
        assertEquals("Exercise 1", ((Button) frame.findViewById(R.id.btn_question_enter)).getText().toString());
        AppStart.tap(caller, markers.getChildAt(2));
        assertEquals("Exercise 3", ((Button) frame.findViewById(R.id.btn_question_enter)).getText().toString());

        // at each question's time the prompt names that question and rewinds to a second before it;
        // the third's Replay plays again from the second's time, up to the third's prompt again
        for (int q = 1; q <= 4; q++) {
            playUntil(() -> player.getVideoState() == VideoState.Pause && frame.findViewById(R.id.btn_start_exercise) != null && frame.findViewById(R.id.btn_start_exercise).isShown());
            int n = Math.min(q, 3);
            assertEquals("Exercise " + n, ((TextView) frame.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(n * 4000, player.getPosition());
            View start = frame.findViewById(R.id.btn_start_exercise);
            assertUsable(start);
            assertApart(start, frame.findViewById(R.id.btn_replay));
            assertApart(frame.findViewById(R.id.tv_title), frame.findViewById(R.id.btn_back));
            if (q == 3) {
                AppStart.tap(caller, frame.findViewById(R.id.btn_replay));
                playUntil(() -> player.getVideoState() == VideoState.Playing);
                assertTrue(player.getPosition() < 10000);
                continue;
            }
            AppStart.tap(caller, start);
            LocalBroadcastManager.getInstance(caller).sendBroadcast(new Intent("ACTION_VIDEO_QUIZ_RESULT").putExtra("quizHasDone", true));
            playUntil(() -> player.getVideoState() == VideoState.Playing);
        }
        assertTrue(VideoExerciseManager.getInstance(player.getTag()).getFirstUnanswered() == null);
    }
}
