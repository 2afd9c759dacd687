/*
 * Fires the play event twice into the same frame with the same entries and then the stop event,
 * checking through the frame's children and the players' states that the second play releases and
 * replaces the first player and that stopping releases the second and empties the frame.
 */
package com.nd.hy.android.video.player;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nd.hy.android.video.testsupport.Playback.frameIn;
import static com.nd.hy.android.video.testsupport.Playback.playInFrame;
import static com.nd.hy.android.video.testsupport.Playback.playUntil;
import static com.nd.hy.android.video.testsupport.Playback.serve;
import static org.junit.Assert.assertEquals;

/** Job: play a video in the caller's own screen through the play event, and stop it through the stop event. */
@RunWith(RobolectricTestRunner.class)
public class VideoEventTest {

    @Test
    public void secondPlayEventReplacesThePlayerAndStopEventReleasesTheNewOne() throws Exception {
        String url = serve("clip.mp4", 30000) + "clip.mp4";
        FragmentActivity caller = AppStart.launchMain().get();
        FrameLayout frame = frameIn(caller);
        MapScriptable<String, Object> play = new MapScriptable<>();
        play.put("videoData", "[{\"id\":\"clip\",\"url\":\"" + url + "\",\"quality\":1,\"type\":2}]");
        play.put("title", "Clip");
        play.put("miniScreen", true);
        final VideoPlayer first = playInFrame(caller, frame, play);
        // The player's view is the frame's only child.
        assertEquals(1, frame.getChildCount());

        // The same map is passed again; playInFrame writes the same fragment manager and frame
        // into it and returns once the new player plays.
        final VideoPlayer second = playInFrame(caller, frame, play);
        playUntil(first::isReleased);
        assertEquals(1, frame.getChildCount());
        assertEquals(VideoState.Playing, second.getVideoState());

        // The stop event carries an empty map, naming no player.
        AppFactory.instance().triggerEvent(caller, "sdp_event_stop_video", new MapScriptable());
        playUntil(second::isReleased);
        assertEquals(0, frame.getChildCount());
    }
}
