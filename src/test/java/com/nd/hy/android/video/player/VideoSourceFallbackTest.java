package com.nd.hy.android.video.player;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.standin.RestServer;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.nd.testsupport.AppStart.assertUsable;
import static com.nd.hy.android.video.testsupport.Playback.frameIn;
import static com.nd.hy.android.video.testsupport.Playback.playInFrame;
import static com.nd.hy.android.video.testsupport.Playback.playUntil;
import static com.nd.hy.android.video.testsupport.Playback.serve;
import static org.junit.Assert.assertEquals;

/** Job: a source that fails its check is passed over for the next one, and the failure is uploaded to the error log. */
@RunWith(RobolectricTestRunner.class)
public class VideoSourceFallbackTest {

    @Test
    public void failingSourceFallsBackAndItsErrorIsUploaded() throws Exception {
        // Only good.mp4 is written, so gone.mp4 under the same folder URL has no file behind it.
        String files = serve("good.mp4", 30000);
        final RestServer server = AppStart.server();
        // the video platform's setting points the error-log upload at this machine; a sign-in sets the log up again
        System.setProperty("media.video.platform.host", server.baseUrl());
        FragmentActivity caller = AppStart.launchMain().get();
        AppFactory.instance().triggerEvent(caller, "uc_on_login_success", new MapScriptable());

        FrameLayout frame = frameIn(caller);
        MapScriptable<String, Object> play = new MapScriptable<>();
        play.put("videoData", "[{\"id\":\"a\",\"url\":\"" + files + "gone.mp4\",\"quality\":1,\"type\":2},"
                + "{\"id\":\"b\",\"url\":\"" + files + "good.mp4\",\"quality\":1,\"type\":2}]");
        final VideoPlayer player = playInFrame(caller, frame, play);
        // playInFrame has returned a playing player, so this checks which entry it settled on.
        assertEquals(files + "good.mp4", player.getCurrentVideo().getVideoUrl());
        playUntil(() -> server.store.get("media.error_logs") != null);
        // One entry, for source a alone.
        assertEquals(1, ((List<?>) server.store.get("media.error_logs")).size());
    }

    @Test
    public void everySourceMissingShowsTheErrorsMessage() throws Exception {
        String files = serve("good.mp4", 30000);
        FragmentActivity caller = AppStart.launchMain().get();
        FrameLayout frame = frameIn(caller);
        MapScriptable<String, Object> play = new MapScriptable<>();
        play.put("videoData", "[{\"id\":\"a\",\"url\":\"" + files + "gone.mp4\",\"quality\":1,\"type\":2}]");
        // The play event is fired by hand with the two entries playInFrame would add, because
        // playInFrame waits for a Playing state that no source here can reach.
        play.put("fragmentManager", caller.getSupportFragmentManager());
        play.put("frameLayout", frame);
        AppFactory.instance().triggerEvent(caller, "sdp_event_play_video", play);

        // The error view may not be built yet, hence the null check before isShown.
        playUntil(() -> frame.findViewById(R.id.error_desc) != null && frame.findViewById(R.id.error_desc).isShown());
        TextView message = frame.findViewById(R.id.error_desc);
        // The exact message text is compared, so a change of wording or locale fails here.
        assertEquals("no available video list", message.getText().toString());
        assertUsable(message);
    }
}
